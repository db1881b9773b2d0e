/*
 * Callbacks for ticket loading. Success handlers pass the tickets to the fragment's showTickets
 * and then close the loading dialog; error handlers only close the dialog. Each returns
 * Unit.INSTANCE so it can serve as a Kotlin function that returns Unit.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import java.util.List;

import kotlin.Unit;

import me.melnedor.base.utils.DialogHelper;

public class UserTicketCampaignPresenter {
    public CoreWrapper core;
    public CampaignView view;

    public UserTicketCampaignPresenter(CampaignView view, CoreWrapper core){
        this.view = view;
        this.core = core;
    }

    // Campaign Tickets
    public Unit onCampaignTickets(List<UserStoreTicket> tickets) {
        // show tickets
        ((UserTicketCampaignFragment) view).showTickets(tickets);
        // The dialog closes only after the list is installed. The cast above means view must be a
        // UserTicketCampaignFragment.
        DialogHelper.dismissLoadingDialog();

        return Unit.INSTANCE;
    }

    public Unit onCampaignError(Throwable error) {
        // The error is discarded, so the screen keeps whatever list it already showed.
        DialogHelper.dismissLoadingDialog();

        return Unit.INSTANCE;
    }

    // All Tickets
    public Unit onAllTickets(List<UserStoreTicket> tickets) {
        // show tickets
        ((UserTicketCampaignFragment) view).showTickets(tickets);
        DialogHelper.dismissLoadingDialog();

        return Unit.INSTANCE;
    }

    public Unit onAllError(Throwable error) {
        DialogHelper.dismissLoadingDialog();

        return Unit.INSTANCE;
    }
}
