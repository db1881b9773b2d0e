package me.melnedor.base.ui.screens.webview;

/**
 * Injection target obtained from d() in InjectableActivity.injectOnce.
 */
public interface ActivityInjector {
    void inject(WebviewFragment fragment);
}
