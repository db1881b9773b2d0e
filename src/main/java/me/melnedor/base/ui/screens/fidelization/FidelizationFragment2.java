/*
 * Shows two vertical campaign lists under a title read from the fragment's arguments, on top of
 * HiltFidelizationView. The lifecycle fixes the order of work: onCreate registers this fragment on
 * its own OnViewChangedNotifier and reads "title", onCreateView keeps or inflates
 * screen_fidelization into rootView_, and onViewCreated fires the notifier, which calls
 * onViewChanged. onViewChanged finds every view through internalFindViewById, so it only works
 * once rootView_ is set. It then wires the stop button and builds one adapter per list over
 * fidelityCampaigns and crmCampaigns. onDestroyView drops the root and every bound view, and
 * callers pass arguments in through FragmentBuilder.
 */
package me.melnedor.base.ui.screens.fidelization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.domain.poko.campaign.Campaign;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.screens.fidelization.adapter.CampaignAdapter_;
import me.melnedor.base.ui.screens.fidelization.adapter.CrmCampaignAdapter_;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that reads the "title" argument, binds the layout's views and builds both
 * campaign adapters.
 */
public final class FidelizationFragment2 extends HiltFidelizationView implements HasViews, org.androidannotations.api.view.OnViewChangedListener { 

    /**
     * Per-instance notifier. While onCreate has it installed as the static current notifier, this
     * fragment registers on it, and onViewCreated later fires it to reach onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    {
        new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The static notifier is replaced by this fragment's notifier only while onCreate runs, and
    	// the previous value is restored before returning.
    	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to whichever notifier is current, so it has to happen after the swap
        // above and before the previous notifier is restored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without a "title" argument, title keeps its current value, which is null on a new
            // instance.
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
        }
        // title is set before super.onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Holds the view returned from onCreateView. Every id lookup in onViewChanged resolves inside
     * it.
     */
    public View rootView_;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when super gives no view. attachToRoot is false because the
        // fragment manager adds the view to the container.
        if(rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.screen_fidelization, container, false);
        }
        return rootView_;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass work, including top bar setup and presenter creation, runs before the
        // notifier call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating instances. Arguments put on the builder become the fragment's
     * arguments, which onCreate reads for "title".
     */
    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before the view exists and after onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        // The cast is unchecked, so a wrong target type surfaces at the caller, for example as a
        // ClassCastException at one of the explicit casts in onViewChanged.
        return (T) rootView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fidelitySectionText = (TextView) hasViews.internalFindViewById(R.id.fidelitySection);
        this.stopInfoButton = (TextView) hasViews.internalFindViewById(R.id.stopInfoButton);
        // The layout must also provide view_fidelity and view_crm_campaigns, because both recycler
        // views are configured below without a null check.
        fidelityRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.view_fidelity);
        this.crmRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.view_crm_campaigns);
        noContentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relativeNoContent);
        crmContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.crmContainer);
        TextView stopButton = this.stopInfoButton;
        if (stopButton != null) {
            stopButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // crmContainer is read when the click happens, not when the listener is set.
                    crmContainer.setVisibility(View.GONE);
                }
            });
        }
        // The layout must contain fidelitySection; unlike stopInfoButton, this view is used
        // without a null check.
        fidelitySectionText.setText(title);
        fidelitySectionText.setTypeface(AppTypefaces.regular);
        // Both lists hold the same Campaign type but map it to different row views, so each list
        // gets its own builder, mapper and adapter.
        fidelityBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        // Register CampaignAdapter_ as the view for Campaign items
        io.nlopez.smartadapters.utils.Mapper fidelityMapper = new io.nlopez.smartadapters.utils.Mapper();
        fidelityMapper.add(Campaign.class, CampaignAdapter_.class);
        fidelityAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(fidelityMapper, fidelityCampaigns, fidelityBuilder);
    	// Item events from this adapter go to this fragment's onViewEvent.
    	fidelityAdapter.setViewEventListener(this);
        // Vertical and not reversed, so rows appear top to bottom in list order.
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        fidelityRecyclerView.setLayoutManager(layoutManager0);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force a relayout of the list itself.
        fidelityRecyclerView.setHasFixedSize(true);
        fidelityRecyclerView.setAdapter(fidelityAdapter);
        crmBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        // Register CrmCampaignAdapter_ as the view for Campaign items
        io.nlopez.smartadapters.utils.Mapper crmMapper = new io.nlopez.smartadapters.utils.Mapper();
        crmMapper.add(Campaign.class, CrmCampaignAdapter_.class);
        crmAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(crmMapper, crmCampaigns, crmBuilder);
    	// CRM item events go to the same onViewEvent as the fidelity list, so that handler
    	// receives events from both lists.
    	crmAdapter.setViewEventListener(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        this.crmRecyclerView.setLayoutManager(layoutManager1);
        this.crmRecyclerView.setHasFixedSize(true);
        this.crmRecyclerView.setAdapter(crmAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references keeps the fragment from holding a destroyed view
        // hierarchy. showCampaigns' null checks rely on this.
        rootView_ = null;
        fidelitySectionText = null;
        this.stopInfoButton = null;
        fidelityRecyclerView = null;
        this.crmRecyclerView = null;
        noContentLayout = null;
        crmContainer = null;
    }

    /**
     * Collects arguments in the inherited args bundle. build creates a plain instance and attaches
     * that bundle, which onCreate reads later.
     */
    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, FidelizationFragment2> {
        @Override
        public FidelizationFragment2 build() {
            FidelizationFragment2 fragment = new FidelizationFragment2();
            // Arguments must be attached before the fragment is added to a manager, because
            // setArguments throws once the fragment's state has been saved.
            fragment.setArguments(args);
            return fragment;
        }
    }

}
