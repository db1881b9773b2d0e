/*
 * Handles the outcome of the location permission request. On grant, it starts a new thread, stored
 * in fragment.pollingThread, that starts location tracking if the fragment is still added and then
 * makes the presenter observe the user. On denial, it shows a confirm dialog explaining the
 * location permission, with SessionCloseListener and PermissionDialogConfirmListener as the two
 * button handlers.
 */
package me.melnedor.base.ui.screens.home;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.LocationHelper;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 *
 * Callback that receives the result of the location permission request.
 *
 */
public class LocationPermissionCallback implements PermissionHelper.ActionCallback {

    public final HomeFragment fragment;

    public LocationPermissionCallback(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAccepted() {
        fragment.pollingThread = new Thread(){
            @Override
            public void run() {
                // requireActivity throws when the fragment is detached, so location tracking
                // starts only while the fragment is added.
                if (fragment.isAdded()) {
                    LocationHelper.getInstance(fragment.core).start(fragment.requireActivity());
                }
                // This step runs whether or not the fragment is still added.
                HomePresenter presenter = fragment.getOrCreatePresenter();
                presenter.observeUser();
            }
        };
        fragment.pollingThread.start();
    }

    @Override
    public void onRejected() {
            DialogHelper.showConfirmDialogWithOptions(
                fragment.getContext(),
                fragment.getContext().getResources().getString(R.string.permission_location_text),
                true,
                fragment.getString(R.string.session_close_confirmation_no),
                fragment.getString(R.string.session_close_confirmation_yes),
                new SessionCloseListener(fragment), new PermissionDialogConfirmListener(fragment));
    }
}
