package me.melnedor.base.ui.screens.webview;

/**
 * Injection target obtained from generatedComponent() in InjectableActivity.injectOnce.
 */
public interface ActivityInjector {
    void inject(WebviewFragment fragment);
}
