/*
 * Holds the reservation dialog's view references, its current campaign and its presenter, and
 * fills the views from a campaign. Subclasses assign the view fields. showCampaign writes only to
 * the fields that are non-null, so it can run before binding or after the fields are cleared.
 */
package me.melnedor.base.ui.screens.serviceReservation;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import me.melnedor.base.utils.HtmlTextView;

public class ServiceReservationDialogBase extends HiltFragmentBase
        implements ServiceReservationView {

    public long serviceId;

    public HtmlTextView infoView;

    public TextView titleView;

    public TextView reserveButton;

    public ImageView imageView;

    public CampaignPresenter presenter;

    public CoreWrapper coreWrapper;

    public Campaign campaign;

    public ServiceReservationDialogBase() {
        // Not retained across configuration changes: the Hilt base refuses a second activity.
        setRetainInstance(false);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so portrait is requested again whenever the dialog returns to the
        // foreground.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressLint("ResourceType")
    public void showCampaign(Campaign campaign) {
        this.campaign = campaign;
        if (titleView != null)
            titleView.setText(campaign.getName());
        // A null description leaves whatever text the info view already shows.
        if (infoView != null && campaign.getDescription() != null)
            infoView.setHtmlFromString(campaign.getDescription(), false);
        if (imageView != null) {
            com.google.android.gms.maps.model.d.m1(imageView, campaign.getImageUrl(), null);
        }
        if (reserveButton != null) {
            // Example: a null or empty appointment URL such as "" hides the button with GONE,
            // freeing its layout space; any other URL shows it.
            if (campaign.getAppointmentUrl() != null && campaign.getAppointmentUrl().length() > 0) {
                reserveButton.setVisibility(View.VISIBLE);
            } else {
                reserveButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once, from whatever coreWrapper holds at this point; subclasses that read
        // presenter in their own onViewCreated must call this first.
        if (presenter == null)
            presenter = new CampaignPresenter(this, coreWrapper);
    }
}
