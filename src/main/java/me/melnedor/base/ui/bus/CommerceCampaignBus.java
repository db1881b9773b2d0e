/*
 * Wraps a single CommerceCampaign in a public, mutable field.
 */
package me.melnedor.base.ui.bus;

import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

public class CommerceCampaignBus {
    public CommerceCampaign campaign;
}
