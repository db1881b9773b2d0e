/*
 * Handles permission results like PermissionRequestListener, with one difference: after a grant it
 * calls onAccepted and then asks for the permissions again through the stored helper. The result
 * of that request is also sent to the listener, so one grant can lead to a second onAccepted or an
 * onRejected. Denials that can still be asked again are retried once; permanent ones call
 * onRejected.
 */
package me.melnedor.base.utils;

import android.app.Activity;

public class PermissionRetryListener implements PermissionHelper.PermissionResultCallback {

    public final PermissionHelper.ActionCallback listener;
    public final Activity activity;
    public final PermissionHelper permissions;

    public PermissionRetryListener(PermissionHelper permissions, PermissionHelper.ActionCallback listener, Activity activity) {
        this.permissions = permissions;
        this.listener = listener;
        this.activity = activity;
    }

    @Override public void onPermissionGranted() {
        if (listener != null) {
            listener.onAccepted();
        }
        // This request runs even when the listener is null; its inner callback does not request
        // again, so a grant produces at most one extra request.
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
    }

    @Override public void onPermissionDenied(String permissionType, boolean neverAskAgain) {
        if (!neverAskAgain) {
            // The inner callback forwards the second result without retrying, which caps retries
            // at one per denial.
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
