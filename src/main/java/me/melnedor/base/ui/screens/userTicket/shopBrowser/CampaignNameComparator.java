/*
 * Orders commerce campaigns by name, ignoring letter case.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

import java.util.Comparator;

public class CampaignNameComparator implements Comparator<CommerceCampaign> {

    public CampaignNameComparator(ShopBrowserFragment shopBrowserFragmentBase) {

    }

    @Override
    public int compare(CommerceCampaign o1, CommerceCampaign o2) {
        // Upper-casing first puts "apple" before "Banana", where a plain compareTo would put
        // "Banana" first. A null name throws.
        return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
    }
}
