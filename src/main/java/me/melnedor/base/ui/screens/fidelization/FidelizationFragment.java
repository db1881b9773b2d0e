/*
 * Shows the loyalty campaign list and opens a campaign's details screen when an item is tapped.
 * When its view is created it sets up the top bar, shows the action bar and builds a
 * FidelizationPresenter once. Each onStart then asks that presenter to load campaigns.
 * showCampaigns takes a campaign list, copies it into fidelityCampaigns for the adapter and
 * switches between the list and the empty layout. Item taps arrive through onViewEvent, which
 * replaces this screen with FidelizationDetailsFragment2 and adds the transaction to the back
 * stack, so going back restarts this fragment and reloads the list.
 */
package me.melnedor.base.ui.screens.fidelization;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.campaign.Campaign;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.fidelization.fidelizationDetails.FidelizationDetailsFragment2;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class FidelizationFragment extends HiltFragment implements FidelizationScreen,
        TopBarView.TopBarCallback, ViewEventListener {

    public FidelizationPresenter presenter;

    public CoreWrapper coreWrapper;

    public String title;

    public FidelizationFragment() {
        // The instance is not retained, so its fields, such as presenter and the campaign lists,
        // are rebuilt when the host activity is recreated.
        setRetainInstance(false);
    }

    public TextView fidelitySectionText;

    public TextView stopInfoButton;

    public RecyclerView fidelityRecyclerView;

    public RecyclerView crmRecyclerView;

    public RelativeLayout noContentLayout;

    public RelativeLayout crmContainer;

    // Builders
    public DefaultBindableLayoutBuilder fidelityBuilder;
    public DefaultBindableLayoutBuilder crmBuilder;

    // Adapters
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter fidelityAdapter;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter crmAdapter;

    // Members
    public List<Campaign> fidelityCampaigns = new ArrayList<>();
    public List<Campaign> crmCampaigns = new ArrayList<>();

    /*
     * Component flow methods
     */

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The cast requires the host to be a MainActivity, or a ClassCastException is thrown; this
        // fragment is passed as the TopBarCallback.
        TopBarView.configureActionBar((MainActivity) getActivity(), TopBarType.LOYALTY_ROOT, null, true, this);
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        dagger.hilt.android.internal.d.b2(getActivity(), this);
        // The presenter is built only once, so this instance reuses it when its view is
        // created again.
        if (presenter == null) {
            presenter = new FidelizationPresenter(this, coreWrapper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait on every resume, so the host activity stays portrait while this screen
        // is in front.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Relies on onViewCreated having created presenter, which the fragment lifecycle
        // guarantees by running it before onStart; every start, including the return from the
        // details screen, triggers a new load.
        presenter.loadCampaigns();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /*
     * Interface methods
     */

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        dagger.hilt.android.internal.d.Y0(getActivity(), false);
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
        dagger.hilt.android.internal.d.k1(getActivity(), 0L);
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        dagger.hilt.android.internal.d.B1();
    }

    // RecyclerView item event: opens the campaign details screen
    @Override
    public void onViewEvent(int id, Object item, int position, View v) {
        // Only event id 13 is handled; any other id does nothing.
        switch (id) {
            case 13:
                // The item must be a Campaign, or the cast throws a ClassCastException.
                Campaign campaign = (Campaign) item;
                FragmentActivity activity = getActivity();
                long campaignId = campaign.getId();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                org.androidannotations.api.builder.FragmentBuilder detailsBuilder = FidelizationDetailsFragment2.Companion.builder();
                // For a campaign with id 42, the details fragment's arguments Bundle holds
                // campaignId = 42, because the same Bundle is set on it below.
                detailsBuilder.args().putLong("campaignId", campaignId);
                Fragment fragment = new FidelizationDetailsFragment2();
                fragment.setArguments(detailsBuilder.args());
                FragmentTransaction transaction = com.android.tools.r8.a_2.X(fragmentManager,
                        R.anim.screen_fade_in, R.anim.screen_fade_out,
                        R.anim.screen_fade_in, R.anim.screen_fade_out);
                // Replacing rather than adding removes this fragment's view from
                // fragmentContainer; the back-stack entry named FRAGMENT_TAG_FIDELIZATION lets the
                // back button restore it.
                transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_FIDELIZATION_DETAILS");
                transaction.addToBackStack("FRAGMENT_TAG_FIDELIZATION");
                transaction.commit();
        }
    }

    /**
     * A null list and an empty list both show noContentLayout and hide the list, and
     * fidelityCampaigns keeps its old items; only a non-empty list replaces them. For 3 incoming
     * campaigns, fidelityCampaigns ends with exactly those 3, since it is cleared first. The
     * loading dialog is dismissed in every branch.
     */
    public void showCampaigns(List<Campaign> campaigns) {
        if (campaigns != null) {
            if (campaigns.size() != 0) {
                fidelityCampaigns.clear();
                fidelityCampaigns.addAll(campaigns);
                // The adapter is given fidelityCampaigns, the fragment's own copy, rather than the
                // caller's list.
                fidelityAdapter.setItems(fidelityCampaigns);
                // When either view is null the visibility change is skipped, while the new items
                // are still stored and passed to the adapter.
                if (noContentLayout != null && fidelityRecyclerView != null) {
                    noContentLayout.setVisibility(View.GONE);
                    fidelityRecyclerView.setVisibility(View.VISIBLE);
                }
            }else{
                if (noContentLayout != null && fidelityRecyclerView != null) {
                    noContentLayout.setVisibility(View.VISIBLE);
                    fidelityRecyclerView.setVisibility(View.GONE);
                }
            }
        }else{
            if (noContentLayout != null && fidelityRecyclerView != null) {
                noContentLayout.setVisibility(View.VISIBLE);
                fidelityRecyclerView.setVisibility(View.GONE);
            }
        }
        DialogHelper.dismissLoadingDialog();
    }
}
