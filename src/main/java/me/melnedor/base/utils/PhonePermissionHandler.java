/*
 * Permission result callback that turns the first result into a retry. A grant runs the action
 * callback's onAccepted. A denial that is not permanent requests the permission again through
 * PermissionHelper with a second callback. That second callback maps grant to onAccepted and any
 * denial to onRejected without asking again. A permanent denial calls onRejected at once.
 */
package me.melnedor.base.utils;

import android.app.Activity;

public class PhonePermissionHandler implements PermissionHelper.PermissionResultCallback {
    public final PermissionHelper permissions;
    public final PermissionHelper.ActionCallback callback;
    public final Activity activity;

    public PhonePermissionHandler(PermissionHelper permissions
            , PermissionHelper.ActionCallback callback
            , Activity activity) {
        this.permissions = permissions;
        this.callback = callback;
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
        // Callback para pedir el permiso
        PermissionHelper.PermissionResultCallback callbackRequest = new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (null != callback) {
                    callback.onAccepted();
                }
            }

            @Override
            public void onPermissionDenied(String permission, boolean permanentlyDenied) {
                if (null != callback) {
                    callback.onRejected();
                }
            }
        };

        // Retrying after a permanent denial would show no prompt, so the action is rejected
        // instead.
        if (!permanentlyDenied) {
            permissions.requestPermissions(activity, callbackRequest);
        } else {
            if (null != callback) {
                callback.onRejected();
            }
        }
    }
}
