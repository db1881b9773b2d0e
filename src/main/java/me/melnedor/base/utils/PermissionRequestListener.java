/*
 * Handles a permission result by calling onAccepted on a grant. After a denial that can still be
 * asked again, it requests the permissions once more through the stored helper and passes that
 * second result straight to the listener. A permanent denial calls onRejected. Every listener call
 * is skipped when the listener is null.
 */
package me.melnedor.base.utils;

import android.app.Activity;

public class PermissionRequestListener implements PermissionHelper.PermissionResultCallback {

    public final PermissionHelper.ActionCallback listener;
    public final Activity activity;
    /**
     * Used only to request again after a non-permanent denial.
     */
    public final PermissionHelper permissions;

    public PermissionRequestListener(PermissionHelper permissions, PermissionHelper.ActionCallback listener, Activity activity) {
        this.permissions = permissions;
        this.listener = listener;
        this.activity = activity;
    }

    @Override public void onPermissionGranted() {
        if (listener != null) {
            listener.onAccepted();
        }
    }

    @Override public void onPermissionDenied(String permissionType, boolean neverAskAgain) {
        if (!neverAskAgain) {
            // This inner callback never requests again, so each denial leads to at most one extra
            // request.
            permissions.requestPermissions(activity, new PermissionHelper.PermissionResultCallback() {
                @Override public void onPermissionDenied(String permissionType, boolean neverAskAgain) {
                    if (listener != null) {
                        listener.onRejected();
                    }
                }

                @Override public void onPermissionGranted() {
                    if (listener != null) {
                        listener.onAccepted();
                    }
                }
            });
        } else if (listener != null) {
            listener.onRejected();
        }
    }
}
