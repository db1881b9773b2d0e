/*
 * Handles permission results for an action: a grant calls onAccepted. A denial of read or write
 * external storage shows a dialog first and calls onRejected only when the user taps it. Any other
 * denied permission calls onRejected at once. The PermissionHelper argument is not kept.
 */
package me.melnedor.base.utils;

import android.Manifest;
import android.app.Activity;

import me.melnedor.cbre.espaciomediterraneo.R;

public class ExternalStoragePermissionListener implements PermissionHelper.PermissionResultCallback {

    public final PermissionHelper.ActionCallback listener;
    public final Activity activity;

    public ExternalStoragePermissionListener(PermissionHelper permissions, PermissionHelper.ActionCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override public void onPermissionGranted() {
        if (listener != null) {
            listener.onAccepted();
        }
    }

    @Override public void onPermissionDenied(String permissionType, boolean neverAskAgain) {
        // With no listener there is nobody to tell, so no dialog is shown either.
        if (listener == null) {
            return;
        }
        switch (permissionType) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // A denial that can still be asked again gets the explanatory info dialog.
                if (!neverAskAgain) {
                    DialogHelper.showInfoWithListener(activity, R.string.permission_external_storage_title, R.string.permission_external_storage_text, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissInfoDialog();
                            listener.onRejected();
                        }
                    });
                } else {
                    // A permanent denial shows the session-close dialog with the denied text
                    // instead, again calling onRejected only after the tap.
                    DialogHelper.showSessionCloseDialogWithAction(activity, activity, R.string.permission_external_storage_denied, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissConfirmDialog();
                            listener.onRejected();
                        }
                    });
                }
                // Returning here skips the immediate onRejected below, which is reached only for
                // other permission types.
                return;
        }
        listener.onRejected();
    }
}
