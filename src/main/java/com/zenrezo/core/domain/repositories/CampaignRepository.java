package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.campaign.Campaign;
import com.zenrezo.core.domain.poko.campaign.Ticket;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface CampaignRepository {

    /**
     * Emits a single Campaign rather than a list, unlike every other getter here.
     */
    Object getCampaign(long id, Continuation<? super Flow<Campaign>> continuation);

    /**
     * Filters only by Campaign.CampaignType. getCampaignOptions instead emits Ticket items for a
     * campaign id.
     */
    Object getCampaignsByType(Campaign.CampaignType type,
            Continuation<? super Flow<? extends List<Campaign>>> continuation);

    Object getCampaigns(Continuation<? super Flow<? extends List<Campaign>>> continuation);

    /**
     * Get all specific tickets associated with an ID
     */
    Object getCampaignOptions(long campaignId,
            Continuation<? super Flow<? extends List<Ticket>>> continuation);

    Object getActiveCampaigns(Continuation<? super Flow<? extends List<Campaign>>> continuation);
}
