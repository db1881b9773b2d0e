/*
 * Adapts OnContextAvailableListener to QrCaptureActivityBase: each context-available callback
 * forwards to the activity's injectOnce, whose flag keeps injection to a single run.
 */
package me.melnedor.base.ui.screens.qr;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class QrCaptureActivityContextListener implements OnContextAvailableListener {

    public final QrCaptureActivityBase activity;

    public QrCaptureActivityContextListener(QrCaptureActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectOnce();
    }

}
