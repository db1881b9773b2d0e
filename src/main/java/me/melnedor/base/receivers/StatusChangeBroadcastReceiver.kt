/*
 * Logs each status broadcast and, on a CONNECTED status, calls the DialogHelper dismiss listener
 * once until a different status arrives; the connected flag keeps repeated CONNECTED broadcasts
 * from firing it again.
 */
package me.melnedor.base.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import es.midetec.flame.sdk.wificonnector.WifiConnectorStatus
import me.melnedor.base.utils.DialogHelper

class StatusChangeBroadcastReceiver : Hilt_StatusChangeBroadcastReceiver() {
    // Set once a CONNECTED status has been handled, reset on any other status
    var connected = false

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Runs the Hilt base class first, since Hilt receivers need it before their own body runs.
        super.onReceive(context, intent)
        val status = intent.getSerializableExtra("es.midetec.flame.sdk.wificonnector.EXTRA_STATUS")
        Log.i(StatusChangeBroadcastReceiver::class.java.simpleName + "Flame", status.toString())

        if (status == WifiConnectorStatus.CONNECTED) {
            if (!connected) {
                // When no listener is held, the call is skipped but the flag below is still set.
                DialogHelper.dismissListener
                    .get()
                    ?.onDismissed()
                connected = true
            }
        } else {
            connected = false
        }
    }
}
