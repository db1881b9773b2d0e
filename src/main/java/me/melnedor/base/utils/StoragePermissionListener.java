/*
 * Passes permission grants to an ActionCallback as onAccepted. For denied write storage, read
 * storage or camera, it shows a dialog chosen by permission and by whether the denial is
 * permanent, and calls onRejected only when the user taps it. A denied permission of any other
 * type matches no case, so the listener gets no call. The PermissionHelper argument is not kept.
 */
package me.melnedor.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import me.melnedor.cbre.espaciomediterraneo.R;

public class StoragePermissionListener implements PermissionHelper.PermissionResultCallback {

    public final PermissionHelper.ActionCallback listener;
    /**
     * Context used for the dialogs and their strings.
     */
    public final Context context;
    /**
     * Passed as the first argument of the session-close dialog only; the info dialogs use context.
     */
    public final Activity activity;

    public StoragePermissionListener(PermissionHelper permissions, PermissionHelper.ActionCallback listener, Context context, Activity activity) {
        this.listener = listener;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        if (listener != null) {
            listener.onAccepted();
        }
    }

    @Override
    public void onPermissionDenied(String permissionType, boolean neverAskAgain) {
        // A null listener also means no dialog is shown.
        if (listener == null) {
            return;
        }
        // The switch compares strings with equals; Android passes the permission constant as the
        // type.
        switch (permissionType) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // Not permanent: the info dialog explains the permission, and its tap closes it
                // and rejects.
                if (!neverAskAgain) {
                    DialogHelper.showInfoWithListener(context, R.string.permission_external_storage_title, R.string.permission_external_storage_text, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissInfoDialog();
                            listener.onRejected();
                        }
                    });
                } else {
                    // Permanent: the session-close dialog shows the denied text; its tap dismisses
                    // the confirm dialog and rejects.
                    DialogHelper.showSessionCloseDialogWithAction(activity, context, R.string.permission_external_storage_denied, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissConfirmDialog();
                            listener.onRejected();
                        }
                    });
                }
                // The break stops fall-through into the read-storage case, which would show a
                // second dialog.
                break;
            // Read storage uses the same titles and texts as write storage.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                if (!neverAskAgain) {
                    DialogHelper.showInfoWithListener(context, R.string.permission_external_storage_title, R.string.permission_external_storage_text, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissInfoDialog();
                            listener.onRejected();
                        }
                    });
                } else {
                    DialogHelper.showSessionCloseDialogWithAction(activity, context, R.string.permission_external_storage_denied, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissConfirmDialog();
                            listener.onRejected();
                        }
                    });
                }
                break;
            // Camera denials use the camera title, text and denied strings, in the same two-dialog
            // pattern.
            case Manifest.permission.CAMERA:
                if (!neverAskAgain) {
                    DialogHelper.showInfoWithListener(context, R.string.permission_camera_title, R.string.permission_camera_text, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissInfoDialog();
                            listener.onRejected();
                        }
                    });
                } else {
                    DialogHelper.showSessionCloseDialogWithAction(activity, context, R.string.permission_camera_denied, new DialogHelper.DialogClickListener() {
                        @Override
                        public void onClick() {
                            DialogHelper.dismissConfirmDialog();
                            listener.onRejected();
                        }
                    });
                }
                // Types outside these three fall out of the switch without calling the listener.
                break;
        }
    }
}
