/*
 * Permission callback for QR scanning: on acceptance it calls setWhatsappVisible(false) on the
 * host and starts QrCaptureFragment_ as an activity; rejection does nothing.
 */
package me.melnedor.base.ui.screens.menu;

import android.app.Activity;
import android.content.Intent;

import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.qr.QrCaptureFragment_;
import me.melnedor.base.utils.PermissionHelper;

public class QrScanCallback implements PermissionHelper.ActionCallback {
    public final MenuSlideFragment fragment;

    public QrScanCallback(MenuSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccepted() {
        ((MainActivity) fragment.requireActivity()).setWhatsappVisible(false);
        // The host must be a MainActivity for the cast above, and the fragment must still be
        // attached.
        Activity activity = fragment.requireActivity();
        activity.startActivity(new Intent(activity, QrCaptureFragment_.class));
    }

    /**
     * Rejection leaves the screen unchanged.
     */
    @Override
    public void onRejected() {}
}
