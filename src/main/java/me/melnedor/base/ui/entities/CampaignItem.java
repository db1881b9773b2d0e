/*
 * Holds a campaign together with its menu button and active flag for display. The constructor
 * leaves label unset (null), and checked starts false.
 */
package me.melnedor.base.ui.entities;

import com.zenrezo.core.domain.poko.appconfig.MenuButton;
import com.zenrezo.core.domain.poko.campaign.Campaign;

public class CampaignItem {
    public String label;
    public Campaign campaign;
    public MenuButton menuButton;
    public boolean active;

    public boolean checked = false;

    public CampaignItem(Campaign campaign, MenuButton menuButton, boolean active) {
        this.campaign = campaign;
        this.menuButton = menuButton;
        this.active = active;
    }
}
