/*
 * Picks, from a campaign list, every campaign whose id equals a service id and pushes each match
 * to the dialog's showCampaign.
 */
package me.melnedor.base.ui.screens.serviceReservation;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;

public class CampaignPresenter {
    public ServiceReservationView view;
    public CoreWrapper coreWrapper;

    public CampaignPresenter(final ServiceReservationView view, final CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    /**
     * Returns Unit so it can act as a Kotlin callback. Example: serviceId 7 with ids 3, 7, 7 calls
     * showCampaign twice, and the last match stays shown; an empty list shows nothing.
     */
    public Unit showCampaigns(long serviceId, final List<Campaign> campaigns) {
        campaigns.forEach((Consumer<Campaign>) campaign -> showCampaignIfMatches(serviceId, campaign));
        return Unit.INSTANCE;
    }

    public void showCampaignIfMatches(long serviceId, Campaign campaign) {
        // The view must be a ServiceReservationDialogBase, or the cast fails.
        if (campaign.getId() == serviceId) {
            ((ServiceReservationDialogBase) view).showCampaign(campaign);
        }
    }
}
