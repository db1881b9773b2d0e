/*
 * Turns the result of a camera permission request into a decision for an ActionCallback. A grant
 * calls onAccepted. A denial shows a dialog whose button closes it and then calls onRejected: a
 * temporary denial gets the camera title and text, and a permanent denial gets the session-close
 * dialog with the denied message. With a null callback, grants are ignored and denials show no
 * dialog at all.
 */
package me.melnedor.base.utils;

import android.app.Activity;

import me.melnedor.cbre.espaciomediterraneo.R;

public class CameraRationaleCallback implements PermissionHelper.PermissionResultCallback {
    /**
     * Caller's accept/reject target. It is read again when a dialog button is pressed, so it must
     * stay valid after onPermissionDenied returns.
     */
    public final PermissionHelper.ActionCallback callback;
    /**
     * Used both to show the dialogs and, in the permanent case, as the activity argument of the
     * session-close dialog.
     */
    public final Activity activity;

    public CameraRationaleCallback(PermissionHelper helper, PermissionHelper.ActionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        if (callback != null) callback.onAccepted();
    }

    @Override
    public void onPermissionDenied(String permission, boolean isPermanentlyDenied) {
        if (callback == null) return;

        if (!isPermanentlyDenied) {
            DialogHelper.showInfoWithListener(activity, R.string.permission_camera_title,
                    R.string.permission_camera_text, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            // The dialog is closed before the rejection is reported, so onRejected
                            // runs with the info dialog already gone.
                            DialogHelper.dismissInfoDialog();
                            callback.onRejected();
                        }
                    });
        } else {
            // The activity is passed twice because the session-close dialog takes an activity and
            // a context, and this class holds only the activity.
            DialogHelper.showSessionCloseDialogWithAction(activity, activity,
                    R.string.permission_camera_denied, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            // This branch closes its dialog with dismissConfirmDialog, not
                            // dismissInfoDialog as in the temporary-denial branch.
                            DialogHelper.dismissConfirmDialog();
                            callback.onRejected();
                        }
                    });
        }
    }
}
