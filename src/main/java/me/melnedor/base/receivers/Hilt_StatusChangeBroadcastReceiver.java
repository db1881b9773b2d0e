/*
 * Injects a StatusChangeBroadcastReceiver on its first onReceive. The volatile flag is checked
 * outside and inside the lock, so concurrent calls inject only once. Subclasses must call
 * super.onReceive before using injected fields.
 */
package me.melnedor.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_StatusChangeBroadcastReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectionLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectionLock) {
        if (!injected) {
          ((StatusChangeReceiverInjector) dagger.hilt.android.internal.d.q0(context)).injectStatusChangeReceiver(((StatusChangeBroadcastReceiver) this));
          injected = true;
        }
      }
    }
  }
}
