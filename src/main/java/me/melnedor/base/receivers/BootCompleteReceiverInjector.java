/*
 * Declares the call InjectableBootReceiver makes to inject a BootCompleteReceiver on first
 * receive.
 */
package me.melnedor.base.receivers;

public interface BootCompleteReceiverInjector {

    void injectBootCompleteReceiver(BootCompleteReceiver receiver);
}
