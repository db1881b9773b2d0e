/*
 * Handles the two choices of the profile photo picker dialog. Gallery opens the system document
 * picker for images through the fragment's pickFileLauncher. Camera requests camera and storage
 * permissions and launches the camera only once they are accepted. In both cases the dialog is
 * dismissed right after the action starts.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.content.Intent;

import com.vansuita.pickimage.listeners.IPickClick;

import me.melnedor.base.utils.PermissionHelper;

public class ImagePickerCallback implements IPickClick {
    public final ProfileRegisterFragment fragment;

    public ImagePickerCallback(ProfileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGalleryClick() {
        Intent chooseFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFileIntent.setType("image/*");
        fragment.pickFileLauncher.launch(chooseFileIntent, null);
        fragment.imagePickerDialog.dismiss();
    }

    @Override
    public void onCameraClick() {
        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.requestCameraAndStoragePermissions(
                fragment.hostActivity,
                fragment.getContext(),
                new PermissionHelper.ActionCallback() {
                    @Override
                    public void onAccepted() {
                        ProfileRegisterFragment.launchCamera(fragment);
                    }

                    @Override
                    public void onRejected() {
                        // No acción adicional por ahora
                    }
                }
        );
        fragment.imagePickerDialog.dismiss();
    }
}
