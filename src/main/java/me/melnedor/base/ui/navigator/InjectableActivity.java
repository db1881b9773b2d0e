/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and runs a one-time injection
 * step. The constructor registers a DelegatingContextListener, which calls injectActivity once the
 * context is available. injectActivity then hands this activity to the component through
 * NavigationCallback. The default view-model factory is also routed through Hilt's activity
 * factories.
 */
package me.melnedor.base.ui.navigator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();
        addOnContextAvailableListener(new DelegatingContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built manager. The lock ensures that concurrent first callers create only one
        // manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        // The flag turns any later context-available event into a no-op, so onActivityReady runs
        // once per instance.
        if (!injected) {
            injected = true;
                // Throws ClassCastException unless generatedComponent() returns a NavigationCallback and this
                // activity is a NavigableActivity.
                NavigationCallback callback = (NavigationCallback) generatedComponent();
                callback.onActivityReady((NavigableActivity) this);
        }
    }
}
