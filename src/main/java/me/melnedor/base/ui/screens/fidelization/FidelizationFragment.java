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

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.c_2;

/**
 * Final subclass that reads the "title" argument, binds the layout's views and builds both
 * campaign adapters.
 */
public final class FidelizationFragment extends HiltFidelizationView implements a_2, org.androidannotations.api.view.b_2 { 

    public final c_2 onViewChangedNotifier_ = new c_2();


    {
        new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The static c_2.b is replaced by this fragment's notifier only while onCreate runs, and
    	// the previous value is restored before returning.
    	c_2 previousNotifier = c_2.b;
        c_2.b = onViewChangedNotifier_;
        c_2.b(this);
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
        c_2.b = previousNotifier;
    }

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
        onViewChangedNotifier_.a(this);
    }

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public <T extends View> T g(int id) {
        // Lookups return null before the view exists and after onDestroyView.
        if (rootView_ == null) {
            return null;
        }
        return (T) rootView_.findViewById(id);
    }

    @Override
    public void j(a_2 hasViews) {
        fidelitySectionText = (TextView) hasViews.g(R.id.fidelitySection);
        this.stopInfoButton = (TextView) hasViews.g(R.id.stopInfoButton);
        fidelityRecyclerView = (RecyclerView) hasViews.g(R.id.view_fidelity);
        this.crmRecyclerView = (RecyclerView) hasViews.g(R.id.view_crm_campaigns);
        noContentLayout = (RelativeLayout) hasViews.g(R.id.relativeNoContent);
        crmContainer = (RelativeLayout) hasViews.g(R.id.crmContainer);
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
        fidelityBuilder = new io.nlopez.smartadapters.builders.a_2();
        // Register CampaignAdapter_ as the view for Campaign items
        io.nlopez.smartadapters.utils.a_2 fidelityMapper = new io.nlopez.smartadapters.utils.a_2();
        if (fidelityMapper.a.containsKey(Campaign.class)) {
            ArrayList viewClasses = new ArrayList<>();
            viewClasses.addAll(fidelityMapper.a.get(Campaign.class));
            viewClasses.add(CampaignAdapter_.class);
            fidelityMapper.a.put(Campaign.class, viewClasses);
        } else {
            ArrayList viewClasses = com.android.tools.r8.a_2.F(CampaignAdapter_.class);
            fidelityMapper.a.put(Campaign.class, viewClasses);
        }
        // The new view type is the current size of b, so on an empty map the first class gets type
        // 0.
        int fidelityViewType = fidelityMapper.b.size();
        fidelityMapper.b.put(fidelityViewType, CampaignAdapter_.class);
        // b maps a view type to its class and c maps the class back, so both are updated together.
        fidelityMapper.c.put(CampaignAdapter_.class, fidelityViewType);
        fidelityAdapter = new io.nlopez.smartadapters.adapters.a_2(fidelityMapper, fidelityCampaigns, fidelityBuilder);
    	// Item events from this adapter go to this fragment's h.
    	fidelityAdapter.e = this;
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        fidelityRecyclerView.setLayoutManager(layoutManager0);
        fidelityRecyclerView.setHasFixedSize(true);
        fidelityRecyclerView.setAdapter(fidelityAdapter);
        crmBuilder = new io.nlopez.smartadapters.builders.a_2();
        // Register CrmCampaignAdapter_ as the view for Campaign items
        io.nlopez.smartadapters.utils.a_2 crmMapper = new io.nlopez.smartadapters.utils.a_2();
        if (crmMapper.a.containsKey(Campaign.class)) {
            ArrayList viewClasses = new ArrayList<>();
            viewClasses.addAll(crmMapper.a.get(Campaign.class));
            viewClasses.add(CrmCampaignAdapter_.class);
            crmMapper.a.put(Campaign.class, viewClasses);
        } else {
            ArrayList viewClasses = com.android.tools.r8.a_2.F(CrmCampaignAdapter_.class);
            crmMapper.a.put(Campaign.class, viewClasses);
        }
        int crmViewType = crmMapper.b.size();
        crmMapper.b.put(crmViewType, CrmCampaignAdapter_.class);
        crmMapper.c.put(CrmCampaignAdapter_.class, crmViewType);
        crmAdapter = new io.nlopez.smartadapters.adapters.a_2(crmMapper, crmCampaigns, crmBuilder);
    	crmAdapter.e = this;
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        this.crmRecyclerView.setLayoutManager(layoutManager1);
        this.crmRecyclerView.setHasFixedSize(true);
        this.crmRecyclerView.setAdapter(crmAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references keeps the retained fragment from holding a destroyed view
        // hierarchy. showCampaigns' null checks rely on this.
        rootView_ = null;
        fidelitySectionText = null;
        this.stopInfoButton = null;
        fidelityRecyclerView = null;
        this.crmRecyclerView = null;
        noContentLayout = null;
        crmContainer = null;
    }

    public static class FragmentBuilder extends org.androidannotations.api.builder.a_2<FragmentBuilder, FidelizationView> {
    }

}
