/*
 * Declares the call InjectableFirebaseMessagingService makes to inject a FirebaseMessagingService.
 */
package me.melnedor.base.services;

public interface FirebaseServiceInjector {
    void injectFirebaseService(FirebaseMessagingService service);
}
