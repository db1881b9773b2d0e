/*
 * A base activity that creates its Hilt activity component manager lazily and runs dependency
 * injection once. The injection is triggered by the context-available listener that the
 * constructor registers. generatedComponent builds the manager on first use, and injectOnce casts
 * the resulting component to ActivityInjector to inject this instance.
 */
package me.melnedor.base.ui.screens.webview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Inject dependencies once a context is available
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a published manager visible to other
        // threads, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.r0(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectOnce() {
        // The flag makes repeated calls do nothing, so injection happens at most once per
        // instance.
        if (!injected) {
            injected = true;
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            injector.inject(((WebviewFragment) this));
        }
    }

}
