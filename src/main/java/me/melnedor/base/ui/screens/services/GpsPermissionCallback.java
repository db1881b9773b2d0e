/*
 * Receives the outcome of a location-permission request made for one campaign entry. Acceptance
 * goes straight to the fragment's connectToFlame with the entry captured at construction.
 * Rejection shows a yes/no confirm dialog explaining that location access is needed, with its two
 * buttons wired to ActivityClickListener and GpsAccessConfirmListener.
 */
package me.melnedor.base.ui.screens.services;

import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class GpsPermissionCallback implements PermissionHelper.ActionCallback {
    public final ServicesFragment fragment;
    public final CampaignItem campaignItem;

    public GpsPermissionCallback(ServicesFragment servicesFragment, CampaignItem campaignItem) {
        this.fragment = servicesFragment;
        this.campaignItem = campaignItem;
    }

    @Override
    public void onAccepted() {
        fragment.connectToFlame(campaignItem);
    }

    @Override
    public void onRejected() {
        // The message is the flame_access_gps string, with the app_name string filled in as its
        // single format argument.
        String info = fragment.getContext().getResources()
                .getString(R.string.flame_access_gps,
                        fragment.getContext().getResources().getString(com.karumi.dexter.R.string.app_name));

        DialogHelper.DialogClickListener cancelListener = new ActivityClickListener(fragment);
        DialogHelper.DialogClickListener okListener = new GpsAccessConfirmListener(fragment);

        DialogHelper.showConfirmDialogWithOptions(fragment.getContext(), info, true,
                fragment.getString(R.string.session_close_confirmation_no),
                fragment.getString(R.string.session_close_confirmation_yes), cancelListener,
                okListener);
    }
}
