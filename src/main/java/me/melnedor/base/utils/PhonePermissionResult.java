/*
 * Permission result callback that forwards the outcome to an action callback and explains a denial
 * to the user. A grant calls onAccepted. A denial shows the phone-permission info dialog when it
 * can still be asked again, or the session-close dialog with the denied message when it is
 * permanent. In both denial cases onRejected follows. With a null action callback nothing happens
 * at all, not even a dialog.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Contains the {@link PermissionHelper.ActionCallback} that is called whenever
 * the permission is accepted or rejected.
 */
public class PhonePermissionResult implements PermissionHelper.PermissionResultCallback {
    public final PermissionHelper.ActionCallback callback;
    public final Context context;
    public final Activity activity;

    /**
     * Constructor
     * @param permissions {@link PermissionHelper} instance
     * @param callback {@link PermissionHelper.ActionCallback} instance
     */
    public PhonePermissionResult(PermissionHelper permissions, PermissionHelper.ActionCallback callback, Context context, Activity activity) {
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        if (null != callback) {
            callback.onAccepted();
        }
    }

    @Override
    public void onPermissionDenied(String permission, boolean permanentlyDenied) {
        if (null != callback) {
            if (!permanentlyDenied) {
                // Shown before onRejected runs, so the rejection handler sees the dialog already
                // opened.
                DialogHelper.showInfoWithTitle(context, R.string.permission_phone_title,
                        R.string.permission_phone_text);
            } else {
                DialogHelper.showSessionCloseDialog(activity, context,
                        R.string.permission_phone_denied);
            }
            callback.onRejected();
        }
    }
}
