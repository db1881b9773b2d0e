/*
 * A fragment that lists a user's store tickets for a campaign and opens the detail screen for a
 * tapped ticket. After its view is created, it sets up the action bar, hides the bottom bar and
 * makes sure a UserTicketCampaignPresenter exists. The presenter hands loaded tickets back through
 * showTickets, which builds a smartadapters RecyclerView adapter that maps each UserStoreTicket to
 * a UserTicketAdapter_ cell. Cells report actions to onViewEvent, and action 17 replaces this
 * screen with UserTicketDetailFragment2 on the back stack.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import dagger.hilt.android.internal.d;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.userTicket.adapter.UserTicketAdapter_;
import me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment2;
import me.melnedor.cbre.espaciomediterraneo.R;

public class UserTicketCampaignFragment extends HiltFragmentBase implements CampaignView, TopBarView.TopBarCallback, ViewEventListener {

    public TextView nameView;
    public RecyclerView ticketList;
    public TextView myTicketView;
    public CardView proposalCard;


    /**
     * Sent to the detail screen for every ticket opened. It is read as is, so unless it is set
     * before a tap, the detail receives 0.
     */
    public long campaignId;

    public RecyclerMultiAdapter adapter;
    public io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder adapterBuilder;
    public CoreWrapper core;

    /**
     * Created at most once per instance: whichever of onViewCreated or onResume runs first creates
     * it, with whatever core holds at that moment.
     */
    public UserTicketCampaignPresenter presenter;

    public UserTicketCampaignFragment() {
        // The instance is not kept across configuration changes, so the presenter is created
        // again with the new view. The subclass clears view references in onDestroyView.
        setRetainInstance(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The host is cast to MainActivity and then to AppCompatActivity, and its support action
        // bar is used directly. The fragment therefore needs a MainActivity host that has an
        // action bar.
        TopBarView.configureActionBar((MainActivity) getActivity(), TopBarType.PROPOSALS, null, true, this);

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.show();

        AppTypefaces.setBottomBarVisible(false);

        // create (if necessary) a presenter
        this.presenter = (presenter == null)? new UserTicketCampaignPresenter(this, core) : presenter;
    }

    @Override
    public void onTopBarAttached(TopBarView view) {
        d.Y0(getActivity(), false);
    }

    @Override
    public void onTopBarClicked(TopBarView view) {
        d.o0(getActivity());
    }

    @Override
    public void onTopBarDetached(TopBarView view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume, so it is applied each time this screen
        // comes back to the front.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // create (if necessary) a presenter
        this.presenter = (presenter == null)? new UserTicketCampaignPresenter(this, core) : presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each call builds a fresh adapter over the given list and installs it, replacing any earlier
     * one. ticketList must already refer to the list view.
     */
    public void showTickets(List<UserStoreTicket> tickets) {
        adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();

        // map UserStoreTicket items to UserTicketAdapter_ views
        final io.nlopez.smartadapters.utils.Mapper addHolderAction = new io.nlopez.smartadapters.utils.Mapper();
        addHolderAction.add(UserStoreTicket.class, UserTicketAdapter_.class);

        adapter = new RecyclerMultiAdapter(addHolderAction, tickets, adapterBuilder);
        // This fragment receives the adapter's item actions through onViewEvent.
        adapter.setViewEventListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        ticketList.setLayoutManager(mLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it skips measuring itself on updates.
        ticketList.setHasFixedSize(true);

        ticketList.setAdapter(adapter);

        ticketList.addItemDecoration(new DividerItemDecoration(getContext(), 1));
    }

    @Override
    public void onViewEvent(int action, Object element, int position, View view) {
        // Only action 17 opens a detail; any other action code from the cells is ignored. The
        // element is cast to UserStoreTicket, which holds because the mapper registers only that
        // type.
        switch (action) {
            case 17:
                showDetailTicket((UserStoreTicket) element, campaignId);
                break;
        }
    }

    private void showDetailTicket(UserStoreTicket ticketDomain, long campaignId) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        // The builder serves only to fill an argument bundle. The fragment itself is created with
        // new and given those arguments.
        org.androidannotations.api.builder.FragmentBuilder detailBuilder = UserTicketDetailFragment2.builder();
        detailBuilder.args().putLong("campaignId", campaignId);
        detailBuilder.args().putParcelable("ticketDomain", ticketDomain);
        Fragment fidelizationDetailFragment = new UserTicketDetailFragment2();
        fidelizationDetailFragment.setArguments(detailBuilder.args());

        // The same fade pair is used for enter, exit and both back-stack pop animations.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);

        // The fragment tag and the back-stack entry name differ: a lookup by tag needs the first,
        // popping by name needs the second.
        fragmentTransaction.replace(R.id.fragmentContainer, fidelizationDetailFragment, "FRAGMENT_TAG_USER_TICKET_LIST");

        // Putting the transaction on the back stack lets Back return to this ticket list.
        fragmentTransaction.addToBackStack("FRAGMENT_TAG_FIDELIZATION_DETAILS");
        fragmentTransaction.commit();
    }
}
