/*
 * Supplies the service's component and injects the FirebaseMessagingService subclass once, in
 * onCreate. generatedComponent creates its ServiceComponentManager lazily, with double-checked
 * locking on the volatile field.
 */
package me.melnedor.base.services;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so core is set before the messaging base class
        // can deliver any callback.
        if(!injected) {
            injected = true;
            ((FirebaseServiceInjector) generatedComponent()).injectFirebaseService((FirebaseMessagingService) this);
        }

        super.onCreate();
    }
}
