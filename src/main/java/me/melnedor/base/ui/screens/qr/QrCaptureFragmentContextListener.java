/*
 * Forwards each context-available callback to QrCaptureFragmentBase.injectOnce, whose flag turns
 * repeated callbacks into a single injection.
 */
package me.melnedor.base.ui.screens.qr;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class QrCaptureFragmentContextListener implements OnContextAvailableListener {

    public final QrCaptureFragmentBase fragment;

    public QrCaptureFragmentContextListener(QrCaptureFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContextAvailable(Context context) {
        fragment.injectOnce();
    }

}
