/*
 * Wraps Dexter multi-permission requests behind two callback interfaces. PermissionResultCallback
 * receives one outcome of a request, and ActionCallback receives the caller's final accept or
 * reject. requestPermissions is the single path to Dexter. It reduces each report to one grant or
 * one denial. The location, calendar and camera/storage methods choose the permission set and a
 * PermissionResultCallback that maps that outcome onto dialogs and the caller's callback. Location
 * uses a separate flow class per API level, so a temporary denial can lead to a second request of
 * the same set from a choice dialog.
 */
package me.melnedor.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import me.melnedor.cbre.espaciomediterraneo.R;

public class PermissionHelper {

    /**
     * Receives the reduced outcome of one request: either a grant, or the name and permanence of a
     * single denied permission.
     */
    public interface PermissionResultCallback {
        void onPermissionGranted();
        void onPermissionDenied(String permission, boolean isPermanentlyDenied);
    }

    /**
     * The caller-facing result. It is invoked by the per-request PermissionResultCallback
     * implementations, never by Dexter directly.
     */
    public interface ActionCallback{
        void onAccepted();
        void onRejected();
    }

    ////////////////////////////////////////
    /// Geolocalization
    ////////////////////////////////////////
    public void requestLocationPermissions(Activity activity, Context context, int message, ActionCallback callback){
        // R is tested before Q because a device on R also meets the Q test. Branch sets: from R,
        // fine plus coarse; on Q, fine plus background; below Q, fine only. Each flow object
        // retries with the same set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            PermissionResultCallback result = new LocationFlowApi30(this, callback, context, message, activity);
            requestPermissions(activity, result, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            PermissionResultCallback result = new LocationFlowApi29(this, callback, context, message, activity);
            requestPermissions(activity, result, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            PermissionResultCallback result = new LocationFlowLegacy(this, callback, context, message, activity);
            requestPermissions(activity, result, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    ////////////////////////////////////////
    /// Calendar
    ////////////////////////////////////////
    public void requestCalendarPermissions(Activity activity, Context context, ActionCallback callback) {

        // Both calendar permissions are requested together. A temporary denial shows an
        // explanation and a permanent denial shows the session-close dialog.
        requestPermissions(activity, new PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (callback != null) callback.onAccepted();
            }

            @Override
            public void onPermissionDenied(String permission, boolean isPermanentlyDenied) {
                if (callback == null) return;

                if (!isPermanentlyDenied) {
                    DialogHelper.showInfoWithTitle(context, R.string.permission_calendar_title,
                            R.string.permission_calendar_text);
                } else {
                    DialogHelper.showSessionCloseDialog(activity, context, R.string.permission_calendar_denied);
                }
                // Rejection is reported right after the dialog is shown, without waiting for it to
                // be dismissed.
                callback.onRejected();
            }
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR );
    }

    ////////////////////////////////////////
    /// Camera and external storage
    ////////////////////////////////////////
    public void requestCameraAndStoragePermissions(Activity activity, Context context, ActionCallback callback){

        requestPermissions(activity, new PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                if (callback != null) callback.onAccepted();
            }

            @Override
            public void onPermissionDenied(String permission, boolean isPermanentlyDenied) {
                if (callback == null) return;

                // The dialog depends on which denied permission the report passed first. Read and
                // write storage share the same texts. A name matching no case shows nothing but
                // still rejects.
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        if (!isPermanentlyDenied) {
                            DialogHelper.showInfoWithTitle(context, R.string.permission_camera_title,
                                    R.string.permission_camera_text);
                        } else {
                            DialogHelper.showSessionCloseDialog(activity, context, R.string.permission_camera_denied);
                        }
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (!isPermanentlyDenied) {
                            DialogHelper.showInfoWithTitle(context, R.string.permission_external_storage_title,
                                    R.string.permission_external_storage_text);
                        } else {
                            DialogHelper.showSessionCloseDialog(activity, context, R.string.permission_external_storage_denied);
                        }
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (!isPermanentlyDenied) {
                            DialogHelper.showInfoWithTitle(context, R.string.permission_external_storage_title,
                                    R.string.permission_external_storage_text);
                        } else {
                            DialogHelper.showSessionCloseDialog(activity, context, R.string.permission_external_storage_denied);
                        }
                        break;
                }
                // As with calendar, onRejected runs immediately after the dialog is shown, not
                // when it closes.
                callback.onRejected();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    ////////////////////////////////////////
    /// Permission request
    ////////////////////////////////////////
    public void requestPermissions(Activity activity, PermissionResultCallback resultCallback,
                                      String... permissions) {

        // check() starts the request and returns. The outcome arrives later in
        // onPermissionsChecked, so every caller receives its answer asynchronously.
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The rationale step continues straight to the system prompt. Explanations
                        // are shown only after a denial, by the result callbacks.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The report is reduced to at most one call: all granted means
                        // onPermissionGranted; a mixed result is judged by its first granted
                        // entry; otherwise the first denied entry is reported.
                        if (report.areAllPermissionsGranted()) {
                            resultCallback.onPermissionGranted();
                        } else if (!report.getGrantedPermissionResponses().isEmpty()) {
                            // A granted location permission counts as success even if others were denied
                            PermissionGrantedResponse result = report.getGrantedPermissionResponses().get(0);
                            // Only the first granted response is checked. For example, on API 29
                            // with fine granted and background denied, the result is a grant. With
                            // camera granted and storage denied, the first denied storage entry is
                            // reported instead.
                            if (result.getPermissionName().contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                    result.getPermissionName().contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                resultCallback.onPermissionGranted();
                            } else if (!report.getDeniedPermissionResponses().isEmpty()) {
                                // The break ends the loop after one call, so only the first denied
                                // permission reaches the callback.
                                for (PermissionDeniedResponse denied : report.getDeniedPermissionResponses()) {
                                    String permission = denied.getPermissionName();
                                    boolean isPermanentlyDenied = denied.isPermanentlyDenied();
                                    resultCallback.onPermissionDenied(permission, isPermanentlyDenied);
                                    break;
                                }
                            }
                        } else if (!report.getDeniedPermissionResponses().isEmpty()) {
                           // Nothing was granted, so the first denied entry is reported the same
                           // way. When a branch finds no denied entries, neither callback method
                           // is called.
                           for (PermissionDeniedResponse denied : report.getDeniedPermissionResponses()) {
                                String permission = denied.getPermissionName();
                                boolean isPermanentlyDenied = denied.isPermanentlyDenied();
                                resultCallback.onPermissionDenied(permission, isPermanentlyDenied);
                                break;
                            }
                        }
                    }
                }).check();
    }

}
