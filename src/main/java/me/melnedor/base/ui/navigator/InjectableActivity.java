package me.melnedor.base.ui.navigator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.internal.b_2;

public abstract class InjectableActivity extends AppCompatActivity
        implements b_2 {
    public volatile a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();
        // Registered in the constructor so each new instance injects, including recreated ones.
        addOnContextAvailableListener(new DelegatingContextListener(this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.r0(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking. volatile makes a manager built on one thread fully visible to
     * others, and only one is ever created.
     */
    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    public void injectActivity() {
        // The flag limits injection to once per instance even if the context callback fires again.
        if (!injected) {
            injected = true;
                // Throws ClassCastException unless d() returns a NavigationCallback and this
                // activity is a NavigableActivity.
                NavigationCallback callback = (NavigationCallback) d();
                callback.onActivityReady((NavigableActivity) this);
        }
    }
}
