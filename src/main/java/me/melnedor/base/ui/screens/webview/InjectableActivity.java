package me.melnedor.base.ui.screens.webview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.n0;

import dagger.hilt.internal.b_2;

public abstract class InjectableActivity extends AppCompatActivity implements b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Inject dependencies once a context is available
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object d() {
        // Double-checked creation. volatile makes the manager built under the lock visible to
        // other threads, so later calls skip the lock.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public n0.b_2 getDefaultViewModelProviderFactory() {
        // The factory from super is passed along rather than replaced.
        return dagger.hilt.android.internal.d.r0(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectOnce() {
        // Injects at most once per instance. The flag is checked without the lock.
        if (!injected) {
            injected = true;
            ActivityInjector injector = (ActivityInjector) d();
            injector.inject(((WebviewFragment) this));
        }
    }

}
