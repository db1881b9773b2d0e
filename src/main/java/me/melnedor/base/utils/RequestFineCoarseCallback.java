/*
 * Handles the answer to the repeated fine plus coarse request started from the API 30+ retry
 * dialog. A grant reaches the caller's onAccepted through clickListener.flow. Any denial,
 * temporary or permanent, calls onRejected without showing another dialog.
 */
package me.melnedor.base.utils;

public class RequestFineCoarseCallback implements PermissionHelper.PermissionResultCallback {
    public final RequestFineCoarseClick clickListener;

    public RequestFineCoarseCallback(RequestFineCoarseClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        PermissionHelper.ActionCallback callback = this.clickListener.flow.callback;
        // Grants here include the partial case where only one of fine or coarse was granted,
        // because requestPermissions counts a first granted location entry as success.
        if (callback != null) callback.onAccepted();
    }

    @Override
    public void onPermissionDenied(String permission, boolean isPermanentlyDenied) {
        PermissionHelper.ActionCallback callback = clickListener.flow.callback;
        if (callback != null) callback.onRejected();
    }
}
