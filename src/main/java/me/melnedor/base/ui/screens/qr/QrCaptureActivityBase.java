/*
 * Base for a QR capture screen that gets its dependency graph through Hilt's
 * ActivityComponentManager. The constructor registers a listener, so injectOnce runs once a
 * context becomes available; injectOnce pulls the component through generatedComponent and hands
 * the instance to injectQrCaptureFragment.
 */
package me.melnedor.base.ui.screens.qr;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class QrCaptureActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();

    public volatile ActivityComponentManager componentManager;

    public boolean injected = false;

    public QrCaptureActivityBase() {
        addOnContextAvailableListener(new QrCaptureActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock with a volatile field builds the manager at most
        // once, even under concurrent calls.
        if (componentManager == null) {
            synchronized (componentLock) {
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
        if (!injected) {
            // Set before injecting, so a repeated callback, or a retry after a failed injection,
            // does nothing.
            injected = true;
            ((QrCaptureActivityComponent) generatedComponent()).injectQrCaptureFragment((QrCaptureFragment) this);
        }
    }
}
