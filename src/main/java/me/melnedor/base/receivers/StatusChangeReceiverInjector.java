/*
 * Declares the call Hilt_StatusChangeBroadcastReceiver makes to inject a
 * StatusChangeBroadcastReceiver.
 */
package me.melnedor.base.receivers;

public interface StatusChangeReceiverInjector {
    void injectStatusChangeReceiver(StatusChangeBroadcastReceiver receiver);
}
