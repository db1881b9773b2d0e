/*
 * Injects a BootCompleteReceiver on its first onReceive. Checking the volatile injected flag
 * outside and inside the lock makes concurrent broadcasts inject once, and later ones skip
 * locking.
 */
package me.melnedor.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InjectableBootReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!injected) {
            synchronized (injectionLock) {
                if(!injected) {
                    ((BootCompleteReceiverInjector) dagger.hilt.android.internal.d.q0(context)).injectBootCompleteReceiver((BootCompleteReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
