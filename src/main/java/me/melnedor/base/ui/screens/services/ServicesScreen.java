/*
 * Hosts the services screen as a fragment wired through the AndroidAnnotations view-notification
 * pattern. onCreate registers this fragment on its own notifier, onCreateView supplies the root
 * view, and onViewCreated fires the notifier so that onViewChanged binds the views. onViewChanged
 * then sets fonts, attaches three recycler adapters that render CampaignItem rows, and asks the
 * presenter to load the app configuration and campaigns. onDestroyView drops the root and the
 * bound views, and they are bound again the next time the view is created.
 */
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
    /**
     * Holds the listener registered in onCreate, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ServicesScreen()
    {
        new HashMap<>();
    }

    /**
     * Entry point for creating the fragment with arguments through Builder.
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
        this.emptyAdapter = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        // Each of the three item lists gets its own mapper, layout builder and adapter. This
        // fragment receives the row view events from all three adapters.
        List<CampaignItem> vipItems = this.serviceItems;
        // Map CampaignItem rows to ServicesItemView_ and register its view type
        io.nlopez.smartadapters.utils.Mapper vipMapper = new io.nlopez.smartadapters.utils.Mapper();
        vipMapper.add(CampaignItem.class, ServicesItemView_.class);
        io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder vipBuilder = this.emptyAdapter;
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter vipItemsAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(vipMapper, vipItems, vipBuilder);
        vipItemsAdapter.setViewEventListener(this);
        this.servicesAdapter = vipItemsAdapter;
        // A configuration request is issued once per list, each with a different setup method as
        // its callback.
        this.coreWrapper.getLocalAppConfiguration(this::setupServicesLayout);
        this.extrasRecycler.setHasFixedSize(true);
        this.extrasRecycler.setAdapter(this.servicesAdapter);
        this.headerAdapter = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        List<CampaignItem> otherItems = this.categoryItems;
        io.nlopez.smartadapters.utils.Mapper otherMapper = new io.nlopez.smartadapters.utils.Mapper();
        otherMapper.add(CampaignItem.class, ServicesItemView_.class);
        io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder otherBuilder = this.headerAdapter;
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter serviceCategoriesAdapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(otherMapper, otherItems, otherBuilder);
        serviceCategoriesAdapter.setViewEventListener(this);
        this.categoriesAdapter = serviceCategoriesAdapter;
        this.coreWrapper.getLocalAppConfiguration(this::setupExtrasLayout);
        this.categoriesRecycler.setHasFixedSize(true);
        this.categoriesRecycler.setAdapter(this.categoriesAdapter);
        this.footerAdapter = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        List<CampaignItem> transportItems = this.extraItems;
        io.nlopez.smartadapters.utils.Mapper transportMapper = new io.nlopez.smartadapters.utils.Mapper();
        transportMapper.add(CampaignItem.class, ServicesItemView_.class);
        io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder transportBuilder = this.footerAdapter;
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter serviceCategoriesAdapter2 = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(transportMapper, transportItems, transportBuilder);
        serviceCategoriesAdapter2.setViewEventListener(this);
        this.extrasAdapter = serviceCategoriesAdapter2;
        this.coreWrapper.getLocalAppConfiguration(this::setupCategoriesLayout);
        this.servicesRecycler.setHasFixedSize(true);
        this.servicesRecycler.setAdapter(this.extrasAdapter);
        // The data loads start only after all three recyclers have adapters. Their results come
        // back through the presenter callbacks, which update this screen.
        ServicesPresenter servicesPresenter = this.presenter;
        servicesPresenter.core.getLocalAppConfiguration(configuration -> servicesPresenter.onAppConfigurationLoaded(configuration));
        servicesPresenter.core.getCrmCampaigns(campaigns -> servicesPresenter.onCampaignsLoaded(campaigns));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes viewNotifier the current notifier so that the registration below lands on it. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view returned by the superclass is used as it is. Only when it returns null is
        // screen_services inflated, without attaching it to the container.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.screen_services, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and the bound views so that none of them outlive the destroyed
        // hierarchy. onViewChanged binds them again on the next creation.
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
        // Triggers onViewChanged, which needs rootView to have been set already by onCreateView.
        this.viewNotifier.notifyViewChanged(this);
    }

    /**
     * Typed as a ServicesFragment builder, but it instantiates ServicesScreen.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, ServicesFragment> {
        @Override
        public ServicesFragment build() {
            ServicesScreen fragment = new ServicesScreen();
            // Hands over the arguments collected by the builder before the fragment is returned.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
