/*
 * Builds a user store ticket and loads the commerces of one campaign into the ticket screen. The
 * constructor starts from an empty ticket tagged with the campaign id, shows the loading dialog
 * and asks the core for CRM campaigns. The matching campaign's commerces are then copied into the
 * fragment's campaigns and campaignNames. The view is cast to UserTicketFragment at each use, and
 * the save callbacks dismiss the loading dialog before reporting back.
 */
package me.melnedor.base.ui.screens.userTicket;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.Campaign;
import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

import me.melnedor.base.utils.DialogHelper;

public class UserTicketPresenter {

    public File photoFile;
    public UserStoreTicket ticket;
    public TicketView view;

    public CoreWrapper coreWrapper;

    public UserTicketPresenter(TicketView view, long campaignId, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
        this.ticket = new UserStoreTicket(null, null, "", "", null, 0D, "", null, null, null, null, null, null, null);
        this.ticket.setCampaignId(campaignId);

        DialogHelper.showLoadingDialog(((UserTicketFragment)this.view).getContext());
        // The callbacks return Unit because the core API takes Kotlin functions. Every campaign is
        // checked, but only the one whose id equals campaignId fills the fragment.
        coreWrapper.getCrmCampaigns(v -> {
            v.forEach(campaign -> setCampaignCommerces(campaignId, view, campaign));
            DialogHelper.dismissLoadingDialog();
            return Unit.INSTANCE;
        }, t -> onCampaignsError(view, t));
    }

    public static void setCampaignCommerces(long campaignId, TicketView view, Campaign campaign) {
        // For example, with campaignId 7 only the campaign with id 7 is copied. If none matches,
        // the fragment's lists are left untouched.
        if(campaign.getId() == campaignId) {
            ArrayList<CommerceCampaign> commerceCampaign = new ArrayList<>(campaign.getCommerceEntityList());
            UserTicketFragment fragment = (UserTicketFragment) view;
            DialogHelper.dismissLoadingDialog();
            fragment.campaigns = commerceCampaign;
            fragment.campaignNames = new String[commerceCampaign.size()];
            for (int index = 0; index < fragment.campaigns.size(); index++) {
                fragment.campaignNames[index] = fragment.campaigns.get(index).getName();
            }
            DialogHelper.dismissLoadingDialog();
        }
    }

    /**
     * An error only closes the loading dialog; the fragment's campaign list stays as it was.
     */
    public static Unit onCampaignsError(TicketView view, Throwable theError) {
        DialogHelper.dismissLoadingDialog();
        return Unit.INSTANCE;
    }

    /**
     * Shows the confirmation and then deletes this presenter's photo file, so photoFile must be
     * set before a save completes or the delete throws NullPointerException.
     */
    public Unit onTicketSaved(Unit nulo) {
        DialogHelper.dismissLoadingDialog();
        ((UserTicketFragment)view).onTicketSent();
        photoFile.delete();
        return Unit.INSTANCE;
    }

    public Unit onSaveError(Throwable error) {
        DialogHelper.dismissLoadingDialog();
        return Unit.INSTANCE;
    }

    /**
     * Copies the date into a Calendar in the default time zone, which is the form the ticket
     * stores.
     */
    public void setTicketDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.ticket.setTicketDate(calendar);
    }

    /**
     * A null campaign leaves the ticket unchanged. A null name skips the text update, but the
     * commerce id is still set.
     */
    public void setCampaign(CommerceCampaign campaign) {
        if (campaign != null) {
            String name = campaign.getName();
            if (name != null) {
                ((UserTicketFragment)this.view).campaignText.setText(name);
            }
            this.ticket.setCommerceId(campaign.getId());
        }
    }
}
