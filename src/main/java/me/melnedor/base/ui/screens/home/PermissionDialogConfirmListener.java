/*
 * Click handler that closes the confirm dialog and starts the system app-details settings screen
 * through a HomeFragment's resultLauncher.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import me.melnedor.base.utils.DialogHelper;

/**
 * "Yes" of the dialog shown when the location permission is refused: opens the app's settings,
 * where the permission can be granted; on return the fragment checks the permission again.
 */
public class PermissionDialogConfirmListener implements DialogHelper.DialogClickListener {
    /**
     * The fragment supplies both the package name and the launcher, so it has to stay attached
     * until a click arrives.
     */
    public final HomeFragment fragment;

    public PermissionDialogConfirmListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // The dialog is dismissed before launching, so it is not left open behind the settings
        // screen.
        DialogHelper.dismissConfirmDialog();
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the confirm button is tapped.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.resultLauncher.launch(settings);
    }
}
