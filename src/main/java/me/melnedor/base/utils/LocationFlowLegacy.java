/*
 * Handles the first answer to the fine-only location request that PermissionHelper makes below API
 * 29. A grant accepts, and a permanent denial rejects at once. A temporary denial shows a yes/no
 * dialog with messageId: RequestFineClick asks once more through the helper and activity stored
 * here, and CancelFineClick rejects. The click listeners keep a reference to this object to reach
 * the caller's ActionCallback.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import me.melnedor.cbre.espaciomediterraneo.R;

public class LocationFlowLegacy implements PermissionHelper.PermissionResultCallback {
    public final PermissionHelper helper;
    public final PermissionHelper.ActionCallback callback;
    public final Context context;
    public final int messageId;
    public final Activity activity;

    public LocationFlowLegacy(PermissionHelper helper, PermissionHelper.ActionCallback callback, Context context, int messageId,
                       Activity activity) {
        this.helper = helper;
        this.callback = callback;
        this.context = context;
        this.messageId = messageId;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        if (callback != null) callback.onAccepted();
    }

    @Override
    public void onPermissionDenied(String permission, boolean isPermanentlyDenied) {
        // The retry dialog is shown only for a temporary denial, and it is shown even when
        // callback is null.
        if (!isPermanentlyDenied) {
            DialogHelper.showChoiceDialog(context, messageId,
                    R.string.session_close_confirmation_yes,
                    R.string.session_close_confirmation_no,
                    new RequestFineClick(this),
                    new CancelFineClick(this));
        } else {
            if (callback != null) callback.onRejected();
        }
    }
}
