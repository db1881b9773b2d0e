/*
 * Turns a log broadcast into one info-level Logcat line. It reads the timestamp, level, message
 * and stack extras and joins them as "timestamp [level] message", adding the stack after a CRLF
 * only when one is present.
 */
package me.melnedor.base.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class LogTraceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent,
    ) {
        val timeStampString = intent.getStringExtra("es.midetec.flame.sdk.wificonnector.EXTRA_TIMESTAMP")
        val levelString = intent.getStringExtra("es.midetec.flame.sdk.wificonnector.EXTRA_LEVEL")
        val messageString = intent.getStringExtra("es.midetec.flame.sdk.wificonnector.EXTRA_MESSAGE")
        val stackString = intent.getStringExtra("es.midetec.flame.sdk.wificonnector.EXTRA_STACK")

        // Missing extras are not skipped, because a null string concatenates as "null"; for
        // example, no level extra with timestamp "t1" and message "msg" gives "t1 [null] msg".
        val logString = timeStampString + " " + "[" + levelString + "] " + messageString
        val concatString =
            if (stackString.isNullOrEmpty()) {
                logString
            } else {
                "$logString \r\n $stackString"
            }

        Log.i(LOG_TAG, concatString)
    }

    companion object {
        /**
         * Resolves to "LogTraceBroadcastReceiverFlame", shared by every line this receiver logs.
         */
        private val LOG_TAG = LogTraceBroadcastReceiver::class.java.simpleName + "Flame"
    }
}
