/*
 * Service-scoped component whose one inject method writes singletonCImpl.provideCoreWrapper() into
 * FirebaseMessagingService.core; the service passed to the constructor is not kept.
 */
package me.melnedor.base.main;

import android.app.Service;

import me.melnedor.base.services.FirebaseMessagingService;

public final class ServiceComponentImpl extends HiltBaseService {
    public final AppComponent singletonCImpl;

    public ServiceComponentImpl(AppComponent singletonCImpl, Service serviceParam) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectFirebaseService(FirebaseMessagingService firebaseService) {
        firebaseService.core = singletonCImpl.provideCoreWrapper();
    }
}
