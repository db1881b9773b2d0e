/*
 * Handles the first answer to the fine plus background location request that PermissionHelper
 * makes on API 29. A grant goes straight to the ActionCallback, and a permanent denial rejects at
 * once. A temporary denial opens a yes/no dialog showing messageId: RequestFineBackgroundClick
 * asks again and CancelFineBackgroundClick rejects. Both listeners read this object's public
 * fields.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import me.melnedor.cbre.espaciomediterraneo.R;

public class LocationFlowApi29 implements PermissionHelper.PermissionResultCallback {

    public final PermissionHelper helper;
    public final PermissionHelper.ActionCallback callback;
    public final Context context;
    public final int messageId;
    public final Activity activity;

    public LocationFlowApi29(PermissionHelper helper, PermissionHelper.ActionCallback callback, Context context, int messageId,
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
        // Only a denial that can still be asked about gets the retry dialog. Unlike the grant and
        // permanent branches, the dialog is shown even when callback is null.
        if (!isPermanentlyDenied) {
            DialogHelper.showChoiceDialog(context, messageId,
                    R.string.session_close_confirmation_yes,
                    R.string.session_close_confirmation_no,
                    new RequestFineBackgroundClick(this),
                    new CancelFineBackgroundClick(this));
        } else {
            if (callback != null) callback.onRejected();
        }
    }
}
