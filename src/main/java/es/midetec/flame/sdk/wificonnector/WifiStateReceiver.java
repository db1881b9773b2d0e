/*
 * Receiver with no logic of its own: whatever action arrives is logged and then turned into the
 * same status re-broadcast.
 */
package es.midetec.flame.sdk.wificonnector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered at run time by WifiHelper.initialize(): Wi-Fi state, captive portal, scan results and
 * suggestion connections can change the status, so each of them re-broadcasts it.
 */
public final class WifiStateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The action is only logged; it never changes what is done next.
        Logger.info(String.format("[Wifi receiver] %s", intent.getAction()));
        WifiConnector.broadcastStatus();
    }
}
