/*
 * Receives the saved photo from the preview screen, stores the file on the ticket fragment reached
 * through the permission callback, and passes it to onPhotoCaptured.
 */
package me.melnedor.base.ui.screens.userTicket;

import java.io.File;

import me.melnedor.base.ui.screens.capture.PreviewFragment;

public class CapturePhotoListener implements PreviewFragment.OnFragmentInteractionListener {

    public final CameraPermissionCallback permissionCallback;

    public CapturePhotoListener(CameraPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onPhotoSaved(File photoFile) {
        permissionCallback.fragment.photoFile = photoFile;
        permissionCallback.fragment.onPhotoCaptured(photoFile);
    }
}
