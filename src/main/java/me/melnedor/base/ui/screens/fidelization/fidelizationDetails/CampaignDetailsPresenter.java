/*
 * Reacts to a loaded campaign. It always shows the campaign first. For campaigns that are not
 * loyalty cards, it then either fetches their tickets through the core and shows them in the
 * callback, or, when the count is zero, shows null tickets straight away.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

import android.content.Context;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.Campaign;

/**
 * Every call casts view to FidelizationDetailsFragment, so any other CampaignDetailsView
 * implementation throws ClassCastException.
 */
public class CampaignDetailsPresenter {

    public CampaignDetailsView view;
    public CoreWrapper core;

    public CampaignDetailsPresenter(CampaignDetailsView view, Context context, CoreWrapper core) {
        this.view = view;
        this.core = core;
    }

    /**
     * Returns kotlin.Unit, so the method matches a Kotlin function type that returns Unit.
     */
    public kotlin.Unit onCampaignLoaded(Campaign campaign) {
       
        (( FidelizationDetailsFragment) view).showCampaign(campaign);
        
        // Loyalty cards get no showTickets call at all.
        if (!campaign.isLoyaltyCard()) {
            
            if (campaign.getTicketsCount() > 0) {
                // The tickets arrive through this callback, not as a return value, so showTickets
                // runs whenever the core invokes it, possibly after this method returns.
                core.getCampaignTickets(campaign.getId(), tickets -> {
                     ((FidelizationDetailsFragment) view).showTickets(tickets);
                    return kotlin.Unit.INSTANCE;
                });
            } else {
                ((FidelizationDetailsFragment) view).showTickets(null);
            }
        }
        
        return kotlin.Unit.INSTANCE;
    }
}
