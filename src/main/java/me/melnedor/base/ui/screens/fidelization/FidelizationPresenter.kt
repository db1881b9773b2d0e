/*
 * Builds the campaign list for the loyalty screen: on construction it shows a loading dialog, then
 * fetches user campaigns and, inside that callback, CRM campaigns. Loyalty CRM campaigns whose id
 * is not already present are appended after the user campaigns, and the merged list goes to the
 * view's showCampaigns.
 */
package me.melnedor.base.ui.screens.fidelization

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.campaign.Campaign
import me.melnedor.base.utils.DialogHelper

internal open class FidelizationPresenter(
    private var view: FidelizationFragment,
    private var coreWrapper: CoreWrapper
) {

    companion object {
        // Adds a loyalty campaign to the list unless one with the same id is already there
        fun addLoyaltyCampaign(campaigns: MutableList<Campaign>, campaign: Campaign) {
            // Non-loyalty campaigns are ignored. Because added campaigns join the same list, a
            // second CRM campaign with a repeated id is also skipped.
            if(campaign.type == Campaign.CampaignType.LOYALTY){
                var exist = false
                campaigns.forEach {
                    if(it.id == campaign.id){
                        exist = true
                    }
                }
                if(!exist){
                    campaigns.add(campaign)
                }
            }
        }
    }

    init {
        // Loading starts during construction, so the view and coreWrapper must already be usable
        // when the presenter is built.
        loadCampaigns()
    }

    fun loadCampaigns() {
        DialogHelper.showLoadingDialog(view.context)
        // The CRM request runs only after user campaigns arrive. For example, user [A id1] plus
        // CRM [B id1 loyalty, C id2 loyalty, D id3 other] gives [A, C].
        coreWrapper.getUserCampaigns { userCampaigns -> val newCampaigns = userCampaigns.toMutableList()
            coreWrapper.getCrmCampaigns { crmCampaigns ->
                crmCampaigns.forEach {
                    addLoyaltyCampaign(newCampaigns, it)
                }
                view.showCampaigns(newCampaigns)
            }
        }
    }
}
