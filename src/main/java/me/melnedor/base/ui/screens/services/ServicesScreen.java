package me.melnedor.base.ui.screens.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melnedor.base.ui.entities.CampaignItem;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.services.views.ServicesItemView_;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServicesScreen extends HiltContextFragment implements HasViews, OnViewChangedListener
{
    public View rootView;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ServicesScreen()
    {
        new HashMap<>();
    }

    /**
     * Each call returns a new Builder; nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(i);
    }

    /**
     * Runs from onViewCreated through the notifier. Every id must exist in screen_services,
     * because the setTypeface calls below dereference the lookups without a null check.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.secondaryBar = (LinearLayout) hasViews.internalFindViewById(R.id.vipServicesLinearLayout);
        this.primaryBar = (LinearLayout) hasViews.internalFindViewById(R.id.othersServicesLinealLayout);
        this.footerBar = (LinearLayout) hasViews.internalFindViewById(R.id.transportServicesLinealLayout);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.tvOthersServices);
        this.subtitleView = (TextView) hasViews.internalFindViewById(R.id.tvTransportServices);
        this.statusView = (TextView) hasViews.internalFindViewById(R.id.textView2);
        this.priceView = (TextView) hasViews.internalFindViewById(R.id.textView1);
        this.hintView = (TextView) hasViews.internalFindViewById(R.id.tvVipServices);
        this.extrasRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.viewServicesVip);
        this.categoriesRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.viewOthersServices);
        this.servicesRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.viewTransportServices);
        this.titleView.setTypeface(AppTypefaces.regular);
        this.subtitleView.setTypeface(AppTypefaces.regular);
        this.statusView.setTypeface(AppTypefaces.regular);
        this.priceView.setTypeface(AppTypefaces.regular);
        this.hintView.setTypeface(AppTypefaces.bold);
        this.emptyAdapter = new io.nlopez.smartadapters.builders.a_2();
        List<CampaignItem> vipItems = this.vipServiceItems;
        // Map CampaignItem rows to ServicesItemView_ and register its view type
        io.nlopez.smartadapters.utils.a_2 vipMapper = new io.nlopez.smartadapters.utils.a_2();
        // Earlier view classes for CampaignItem are copied before this one is appended, so a
        // registration already present is kept rather than replaced.
        if (vipMapper.a.containsKey(CampaignItem.class)) {
            ArrayList vipViews = new ArrayList<>();
            vipViews.addAll(vipMapper.a.get(CampaignItem.class));
            vipViews.add(ServicesItemView_.class);
            vipMapper.a.put(CampaignItem.class, vipViews);
        } else {
            ArrayList vipViews = new ArrayList<>();
            vipViews.add(ServicesItemView_.class);
            vipMapper.a.put(CampaignItem.class, vipViews);
        }
        // The new view type is the entry count before insertion. Each registration therefore takes
        // the next unused index, and the two maps stay inverse of each other.
        int vipViewType = vipMapper.b.size();
        vipMapper.b.put(vipViewType, ServicesItemView_.class);
        vipMapper.c.put(ServicesItemView_.class, vipViewType);
        io.nlopez.smartadapters.builders.a_2 vipBuilder = this.emptyAdapter;
        io.nlopez.smartadapters.adapters.a_2 vipItemsAdapter = new io.nlopez.smartadapters.adapters.a_2(vipMapper, vipItems, vipBuilder);
        // The fragment is set on the adapter before it is attached to a recycler.
        vipItemsAdapter.e = this;
        this.servicesAdapter = vipItemsAdapter;
        this.coreWrapper.getLocalAppConfiguration(this::onVipServicesConfiguration);
        // Fixed size lets the recycler skip relaying itself out when these lists change.
        this.extrasRecycler.setHasFixedSize(true);
        this.extrasRecycler.setAdapter(this.servicesAdapter);
        this.headerAdapter = new io.nlopez.smartadapters.builders.a_2();
        List<CampaignItem> otherItems = this.otherServiceItems;
        io.nlopez.smartadapters.utils.a_2 otherMapper = new io.nlopez.smartadapters.utils.a_2();
        if (otherMapper.a.containsKey(CampaignItem.class)) {
            ArrayList otherViews = new ArrayList<>();
            otherViews.addAll(otherMapper.a.get(CampaignItem.class));
            otherViews.add(ServicesItemView_.class);
            otherMapper.a.put(CampaignItem.class, otherViews);
        } else {
            ArrayList otherViews = new ArrayList<>();
            otherViews.add(ServicesItemView_.class);
            otherMapper.a.put(CampaignItem.class, otherViews);
        }
        int otherViewType = otherMapper.b.size();
        otherMapper.b.put(otherViewType, ServicesItemView_.class);
        otherMapper.c.put(ServicesItemView_.class, otherViewType);
        io.nlopez.smartadapters.builders.a_2 otherBuilder = this.headerAdapter;
        io.nlopez.smartadapters.adapters.a_2 serviceCategoriesAdapter = new io.nlopez.smartadapters.adapters.a_2(otherMapper, otherItems, otherBuilder);
        serviceCategoriesAdapter.e = this;
        this.categoriesAdapter = serviceCategoriesAdapter;
        this.coreWrapper.getLocalAppConfiguration(this::onOtherServicesConfiguration);
        this.categoriesRecycler.setHasFixedSize(true);
        this.categoriesRecycler.setAdapter(this.categoriesAdapter);
        this.footerAdapter = new io.nlopez.smartadapters.builders.a_2();
        List<CampaignItem> transportItems = this.transportServiceItems;
        io.nlopez.smartadapters.utils.a_2 transportMapper = new io.nlopez.smartadapters.utils.a_2();
        if (transportMapper.a.containsKey(CampaignItem.class)) {
            ArrayList transportViews = new ArrayList<>();
            transportViews.addAll(transportMapper.a.get(CampaignItem.class));
            transportViews.add(ServicesItemView_.class);
            transportMapper.a.put(CampaignItem.class, transportViews);
        } else {
            ArrayList transportViews = new ArrayList<>();
            transportViews.add(ServicesItemView_.class);
            transportMapper.a.put(CampaignItem.class, transportViews);
        }
        int transportViewType = transportMapper.b.size();
        transportMapper.b.put(transportViewType, ServicesItemView_.class);
        transportMapper.c.put(ServicesItemView_.class, transportViewType);
        io.nlopez.smartadapters.builders.a_2 transportBuilder = this.footerAdapter;
        io.nlopez.smartadapters.adapters.a_2 serviceCategoriesAdapter2 = new io.nlopez.smartadapters.adapters.a_2(transportMapper, transportItems, transportBuilder);
        serviceCategoriesAdapter2.e = this;
        this.extrasAdapter = serviceCategoriesAdapter2;
        this.coreWrapper.getLocalAppConfiguration(this::onTransportServicesConfiguration);
        this.servicesRecycler.setHasFixedSize(true);
        this.servicesRecycler.setAdapter(this.extrasAdapter);
        // Loading starts only after all three recyclers have their adapters, so results that
        // arrive synchronously already have a bound list to land in.
        ServicesPresenter servicesPresenter = this.presenter;
        servicesPresenter.core.getLocalAppConfiguration(configuration -> servicesPresenter.onAppConfigurationLoaded(configuration));
        servicesPresenter.core.getCrmCampaigns(campaigns -> servicesPresenter.onCampaignsLoaded(campaigns));
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.screen_services, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.secondaryBar = null;
        this.primaryBar = null;
        this.titleView = null;
        this.subtitleView = null;
        this.statusView = null;
        this.priceView = null;
        this.hintView = null;
        this.extrasRecycler = null;
        this.categoriesRecycler = null;
        this.servicesRecycler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This triggers onViewChanged, so it must follow the assignment of rootView in
        // onCreateView or every lookup would return null.
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class Builder extends org.androidannotations.api.builder.a_2<Builder, ServicesFragment> {
    }
}
