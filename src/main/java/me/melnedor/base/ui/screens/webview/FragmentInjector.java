/*
 * The type InjectableFragment.injectOnce casts generatedComponent() to, to inject
 * WebviewFragment_.
 */
package me.melnedor.base.ui.screens.webview;

public interface FragmentInjector {
    void inject(WebviewFragment_ fragment);
}
