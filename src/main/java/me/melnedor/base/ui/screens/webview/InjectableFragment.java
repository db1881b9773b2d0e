/*
 * Registers a second context-available hook and overrides injectOnce to inject through
 * FragmentInjector. The override is guarded by this class's own injected flag, so it injects this
 * instance at most once.
 */
package me.melnedor.base.ui.screens.webview;

public abstract class InjectableFragment extends WebviewFragment {

    public boolean injected = false;

    public InjectableFragment() {
        super();
        // Inject dependencies once a context is available
        addOnContextAvailableListener(new FragmentContextListener(this));
    }

    @Override
    public void injectOnce() {
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.inject((WebviewFragment_) this);
        }
    }

}
