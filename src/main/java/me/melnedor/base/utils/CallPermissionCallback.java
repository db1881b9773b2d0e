/*
 * Permission action callback that places a phone call to the stored number once the permission is
 * accepted; a rejection does nothing. The call starts only if CALL_PHONE is still granted at that
 * moment.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallPermissionCallback implements PermissionHelper.ActionCallback {
    public final String phoneNumber;
    public final Activity activity;

    public CallPermissionCallback(String phoneNumber, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }

    @Override
    public void onRejected() {}

    @Override
    public void onAccepted() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber.trim()));
        // 0 is PackageManager.PERMISSION_GRANTED, so without the permission no intent is started.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, "android.permission.CALL_PHONE") == 0) {
            activity.startActivity(callIntent);
        }
    }
}
