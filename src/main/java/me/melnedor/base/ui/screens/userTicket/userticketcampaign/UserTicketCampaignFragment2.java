/*
 * Sets up the ticket list screen through the AndroidAnnotations view-change notifier and starts
 * loading tickets once the views exist. onCreate registers the fragment with its viewHooks
 * notifier and reads campaignId from the arguments. onCreateView supplies the root view, and
 * onViewCreated fires viewHooks, which runs onViewChanged. onViewChanged binds four views, shows
 * the loading dialog and asks the presenter's core for the user's store tickets, routing the
 * results to the campaign callbacks or the all-tickets callbacks. onDestroyView clears view
 * references so that a recreated view is bound afresh.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the list screen's views and starts the ticket load once the view exists.
 */
public final class UserTicketCampaignFragment2
    extends UserTicketCampaignHiltBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Current root view; internalFindViewById searches only under it.
     */
    public View rootView;
    /**
     * Receives this fragment's registration in onCreate and triggers onViewChanged from
     * onViewCreated.
     */
    public final OnViewChangedNotifier viewHooks = new OnViewChangedNotifier();

    public UserTicketCampaignFragment2() {
        new HashMap<>();
    }

    /**
     * The returned builder defines no typed setters; build() attaches whatever argument Bundle it
     * holds.
     */
    public static CampaignListFragmentBuilder newBuilder() {
        return new CampaignListFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        // The result is cast unchecked to the caller's T, so a wrong type fails at the caller's
        // cast.
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration goes to this fragment's viewHooks while it is the current notifier. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier onViewChangedNotifier_ = viewHooks;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // Without the argument, campaignId stays 0, which later loads all tickets.
        if (arguments != null && arguments.containsKey("campaignId")) {
            campaignId = arguments.getLong("campaignId");
        }
        // super.onCreate still sees viewHooks as the current notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Falls back to the screen layout when no superclass supplies a view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.screen_user_ticket_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment outlives its view, so these references are cleared to avoid
        // keeping the destroyed view alive.
        rootView = null;
        ticketList = null;
        myTicketView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts assume the layout's view types; a different type throws ClassCastException
        // here.
        ticketList = ((RecyclerView) hasViews.internalFindViewById(R.id.store_ticket_list));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.nameTextView));
        myTicketView = ((TextView) hasViews.internalFindViewById(R.id.myTicketTextView));
        proposalCard = ((CardView) hasViews.internalFindViewById(R.id.proposalCardView));
        // Throws NullPointerException if the layout has no myTicketTextView.
        myTicketView.setText(R.string.user_ticket_myticket);
        myTicketView.setTypeface(AppTypefaces.titleTypeface);

        // load the campaign's tickets, or all tickets when no campaign is set
        UserTicketCampaignPresenter campaignPresenter = presenter;
        // Both values are copied into locals, so the lambdas below keep this presenter even if the
        // field is replaced later.
        long selectedCampaignId = campaignId;
        // presenter is set in UserTicketCampaignFragment.onViewCreated, which runs before this.
        // Every result and error callback dismisses the dialog.
        DialogHelper.showLoadingDialog(((UserTicketCampaignFragment) campaignPresenter.view).getContext());
        // 0 means no campaign, so null is passed and every ticket is requested.
        if (selectedCampaignId != 0L) {
            // A one-element list; for example, campaignId 42 sends [42], and the results go to
            // onCampaignTickets or onCampaignError.
            ArrayList<Long> campaignIds = new ArrayList<>();
            campaignIds.add(selectedCampaignId);
            campaignPresenter.core.getUserStoreTickets(campaignIds,
                    tickets -> campaignPresenter.onCampaignTickets(tickets),
                    error -> campaignPresenter.onCampaignError(error));
        } else {
            // Here an empty list is sent, and the results go to onAllTickets or onAllError
            // instead.
            campaignPresenter.core.getUserStoreTickets(new ArrayList<>(),
                    tickets -> campaignPresenter.onAllTickets(tickets),
                    error -> campaignPresenter.onAllError(error));
        }
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, which creates the presenter that onViewChanged uses.
        viewHooks.notifyViewChanged(this);
    }

    /**
     * build() returns a UserTicketCampaignFragment2 that carries the builder's argument Bundle,
     * which onCreate reads for campaignId.
     */
    public static class CampaignListFragmentBuilder
        extends org.androidannotations.api.builder.FragmentBuilder<CampaignListFragmentBuilder, UserTicketCampaignFragment2>
    {
        @Override
        public UserTicketCampaignFragment2 build() {
            UserTicketCampaignFragment2 fragment = new UserTicketCampaignFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
