/*
 * Drives the shops screen, which shows a searchable shop list and, depending on resource flags, a
 * web map or a floor pager of zone maps. In onCreate this fragment registers itself on its own
 * notifier and reads the "categoryId" and "zone" arguments. onCreateView supplies the root view,
 * and onViewCreated fires the notifier so onViewChanged runs. onViewChanged looks up every widget,
 * wires the click, search and focus listeners, picks the map mode and binds the list adapter.
 * Inherited state such as allShops, filteredShops, zoneCode and restoreZone links these callbacks
 * to the parent's methods, and onDestroyView drops the view references.
 */
package me.melnedor.base.ui.screens.shops;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melnedor.base.ui.commonviews.NumberIndicator;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.shops.adapter.FloorPagerAdapter;
import me.melnedor.base.ui.screens.shops.adapter.ShopAdapter_;
import me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment2;
import me.melnedor.base.zone_tap_image.ZoneNameResolver;
import me.melnedor.cbre.espaciomediterraneo.R;
import com.zenrezo.core.domain.poko.catalog.Commerce;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view lookup and argument injection to the parent fragment; the widget and state fields it
 * assigns are inherited, since none are declared in this class.
 */
public final class ShopsFragment2 extends ShopsHiltChildFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; outside that window
     * internalFindViewById returns null for every id.
     */
    public View rootView;
    /**
     * Notifier that holds this fragment as its only registered listener, so each call to
     * notifyViewChanged reruns onViewChanged once.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ShopsFragment2() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when there is no root view, so each lookup in
        // onViewChanged then yields null.
        return this.rootView == null ? (T) null : (T) this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier while registering it for view injection
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Registering while viewHelper is the current notifier puts this fragment into viewHelper
        // rather than into whichever notifier was active before; that one is restored once
        // super.onCreate returns.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before super.onCreate, so categoryId and pendingZoneCode are
        // already set when the parent's onCreate runs.
        injectFragmentArguments();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply the view; screen_shops is inflated only when it returns null, and
        // is not attached to the container because the fragment manager does that.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.screen_shops, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view hierarchy be freed; onViewChanged looks all
        // of them up again the next time a view is created.
        this.rootView = (View) null;
        this.shopsRecyclerView = (RecyclerView) null;
        this.viewMap = (RelativeLayout) null;
        this.viewShops = (RelativeLayout) null;
        this.searchInput = (EditText) null;
        this.shopSection = (TextView) null;
        this.mapSection = (TextView) null;
        this.mapHelpText = (TextView) null;
        this.currentZoneText = (TextView) null;
        this.relativeNoContent = (RelativeLayout) null;
        this.webViewMap = (WebView) null;
        this.layoutMap = (RelativeLayout) null;
        this.mapButton = (RelativeLayout) null;
        this.shopsButton = (RelativeLayout) null;
        this.proposalsButton = (Button) null;
        this.zoneShopsButton = (Button) null;
        this.planViewAlert = (ViewGroup) null;
        this.floorPager = (ViewPager) null;
        this.floorIndicator = (NumberIndicator) null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, and passes this fragment as the finder, so
        // lookups search rootView.
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Both keys are optional and an absent bundle is accepted; a missing key leaves its field as
     * it was, and "categoryId" must hold a Long.
     */
    private void injectFragmentArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("categoryId")) {
                this.categoryId = (Long) args.getSerializable("categoryId");
            }
            if (args.containsKey("zone")) {
                this.pendingZoneCode = args.getString("zone");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The list itself uses the id view_shops, while viewShops is its surrounding container.
        this.shopsRecyclerView = (RecyclerView) finder.internalFindViewById(R.id.view_shops);
        this.viewMap = finder.internalFindViewById(R.id.viewMap);
        this.viewShops = finder.internalFindViewById(R.id.viewShops);
        this.searchInput = (EditText) finder.internalFindViewById(R.id.searchEditText);
        this.shopSection = (TextView) finder.internalFindViewById(R.id.shopSection);
        this.mapSection = (TextView) finder.internalFindViewById(R.id.mapSection);
        this.mapHelpText = (TextView) finder.internalFindViewById(R.id.view_map_helptext);
        this.currentZoneText = (TextView) finder.internalFindViewById(R.id.plan_view_current_zone);
        this.titleNoContent = (TextView) finder.internalFindViewById(R.id.titleNoContent);
        this.subTitleNoContent = (TextView) finder.internalFindViewById(R.id.subTitleNoContent);
        this.linearButtons = (LinearLayout) finder.internalFindViewById(R.id.linearButtons);
        this.relativeNoContent = (RelativeLayout) finder.internalFindViewById(R.id.relativeNoContent);
        this.webViewMap = (WebView) finder.internalFindViewById(R.id.webViewMap);
        this.layoutMap = (RelativeLayout) finder.internalFindViewById(R.id.layoutMap);
        this.mapButton = (RelativeLayout) finder.internalFindViewById(R.id.mapButton);
        this.shopsButton = (RelativeLayout) finder.internalFindViewById(R.id.shopsButton);
        this.proposalsButton = (Button) finder.internalFindViewById(R.id.plan_view_proposals_button);
        this.zoneShopsButton = (Button) finder.internalFindViewById(R.id.plan_view_shops_button);
        this.planViewAlert = (ViewGroup) finder.internalFindViewById(R.id.plan_view_alert);
        this.floorPager = (ViewPager) finder.internalFindViewById(R.id.plan_view_view_pager);
        this.floorIndicator = (NumberIndicator) finder.internalFindViewById(R.id.plan_view_floor_indicator);
        // Each click listener is attached only when its view exists in the layout.
        if (this.mapButton != null) {
            this.mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopsFragment2.this.setupMapView();
                }
            });
        }
        if (this.shopsButton != null) {
            this.shopsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopsFragment2 fragment = ShopsFragment2.this;
                    // Switches to list mode: the top bar is reset to home-with-search, the map
                    // containers become GONE (8) and the list becomes VISIBLE (0).
                    TopBarView.configureActionBar((MainActivity) fragment.requireActivity(), TopBarType.HOME_WITH_SEARCH, null, false, fragment);
                    fragment.viewMap.setVisibility(8);
                    fragment.webViewMap.setVisibility(8);
                    fragment.viewShops.setVisibility(0);
                    fragment.shopsRecyclerView.setVisibility(0);
                    fragment.layoutMap.setVisibility(8);
                    List<Commerce> shops = fragment.allShops;
                    // The empty-state panel shows when allShops is null or holds zero shops, and
                    // hides otherwise.
                    if (shops != null && shops.size() != 0) {
                        fragment.relativeNoContent.setVisibility(8);
                    } else {
                        fragment.relativeNoContent.setVisibility(0);
                    }
                    // With no zone selected in list mode, both zone buttons are disabled and the
                    // zone label is cleared.
                    fragment.proposalsButton.setEnabled(false);
                    fragment.zoneShopsButton.setEnabled(false);
                    fragment.currentZoneText.setText("");
                }
            });
        }
        if (this.planViewAlert != null) {
            this.planViewAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fades the alert to full transparency over the default duration; the view
                    // stays in the layout and keeps receiving clicks.
                    ObjectAnimator.ofFloat(ShopsFragment2.this.planViewAlert, "alpha", new float[]{0.0F}).start();
                }
            });
        }
        if (this.zoneShopsButton != null) {
            this.zoneShopsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopsFragment2 shopsFragment = ShopsFragment2.this;
                    // The flag survives on this instance, so when the view is recreated after back
                    // navigation, onViewChanged calls setupMapView again.
                    shopsFragment.restoreZone = true;
                    // Resolves the display name of the current zoneCode so it can be passed to the
                    // zone list along with the code.
                    String zoneDescription = ZoneNameResolver.getInstance()
                            .findZoneName(shopsFragment.requireActivity(), shopsFragment.zoneCode);
                    FragmentActivity activity = shopsFragment.requireActivity();
                    String zoneCode = shopsFragment.zoneCode;
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // The builder is used only to collect the two arguments; the fragment is
                    // constructed directly and given that bundle.
                    ShopsByZoneFragment2.FragmentBuilder builder = ShopsByZoneFragment2.builder();
                    builder.arg("zone", zoneCode);
                    builder.arg("zoneDescription", zoneDescription);
                    Fragment fragment = new ShopsByZoneFragment2();
                    fragment.setArguments(builder.args());
                    // Starts a transaction with fade animations for enter, exit and back navigation
                    FragmentTransaction transaction = com.android.tools.r8.a_2.X(supportFragmentManager,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out);
                    // Replaces the content of fragmentContainer, and the back-stack entry lets
                    // back navigation return to this screen.
                    transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_SHOPS_BYZONE");
                    transaction.addToBackStack("FRAGMENT_TAG_SHOPS");
                    transaction.commit();
                }
            });
        }
        // Typefaces are applied in every mode, before the map mode is chosen.
        this.mapSection.setTypeface(AppTypefaces.titleTypeface);
        this.shopSection.setTypeface(AppTypefaces.titleTypeface);
        this.mapHelpText.setTypeface(AppTypefaces.textTypeface);
        this.currentZoneText.setTypeface(AppTypefaces.textTypeface);
        this.proposalsButton.setTypeface(AppTypefaces.buttonTypeface);
        this.zoneShopsButton.setTypeface(AppTypefaces.buttonTypeface);
        // Three modes come from bool resources: without the map module, the map button becomes
        // GONE and the shops button widens to MATCH_PARENT (-1); with modules_map_wearebutton, the
        // web map is set up; otherwise the floor pager is.
        if (!getResources().getBoolean(R.bool.modules_map)) {
            this.mapButton.setVisibility(8);
            ViewGroup.LayoutParams layoutParams = this.shopsButton.getLayoutParams();
            layoutParams.width = -1;
            this.shopsButton.requestLayout();
        } else if (getResources().getBoolean(R.bool.modules_map_wearebutton)) {
            // JavaScript is enabled before the clients are attached, and both clients receive this
            // fragment.
            this.webViewMap.getSettings().setJavaScriptEnabled(true);
            this.webViewMap.setWebChromeClient(new ShopsChromeClient(this));
            this.webViewMap.setWebViewClient(new ShopsWebViewClient(this));
        } else {
            FloorPagerAdapter pagerAdapter = new FloorPagerAdapter(getChildFragmentManager(), getResources());
            // Reuses the zone map fragments held in zoneMapsById when present, so a rebuilt pager
            // gets the same page fragments.
            if (this.zoneMapsById != null) {
                pagerAdapter.fragments = this.zoneMapsById;
            }
            this.floorPager.setAdapter(pagerAdapter);
            // The indicator starts at the floor given by map_initial_floor and afterwards follows
            // the pager.
            this.floorIndicator.setInitialNumber(getResources().getInteger(R.integer.map_initial_floor));
            this.floorIndicator.setViewPager(this.floorPager);
            // The zone buttons start disabled in pager mode.
            this.proposalsButton.setEnabled(false);
            this.zoneShopsButton.setEnabled(false);
        }
        // While searching or searchForced, the list is built from filteredShops, otherwise from
        // shops. The two branches differ only in that source list.
        if (searching || searchForced) {
            // The Mapper makes each Commerce item render through ShopAdapter_; the list source is
            // filteredShops here.
            this.layoutBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
            List<Commerce> list = this.filteredShops;
            io.nlopez.smartadapters.utils.Mapper registerAnnotation = new io.nlopez.smartadapters.utils.Mapper();
            registerAnnotation.add(Commerce.class, ShopAdapter_.class);
            io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter =
                    new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(registerAnnotation, list, this.layoutBuilder);
            // Row view events are delivered back to this fragment.
            adapter.setViewEventListener(this);
            this.adapter = adapter;
            getContext();
            // Builds a vertical (1), non-reversed list; setHasFixedSize marks the RecyclerView's
            // size as unaffected by item changes.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), 1, false);
            this.shopsRecyclerView.setLayoutManager(mLayoutManager);
            this.shopsRecyclerView.setHasFixedSize(true);
            this.shopsRecyclerView.setAdapter(this.adapter);
        } else {
            // Same setup as the search branch, but the items come from allShops.
            this.layoutBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
            List<Commerce> list2 = this.allShops;
            io.nlopez.smartadapters.utils.Mapper registerAnnotation2 = new io.nlopez.smartadapters.utils.Mapper();
            registerAnnotation2.add(Commerce.class, ShopAdapter_.class);
            io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter2 =
                    new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(registerAnnotation2, list2, this.layoutBuilder);
            adapter2.setViewEventListener(this);
            this.adapter = adapter2;
            getContext();
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(), 1, false);
            this.shopsRecyclerView.setLayoutManager(mLayoutManager2);
            this.shopsRecyclerView.setHasFixedSize(true);
            this.shopsRecyclerView.setAdapter(this.adapter);
        }
        // Both the text watcher and the focus listener receive this fragment.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        // Compares categoryId with integer resources; for example, if categories_restaurants were
        // 5, a categoryId of 5L would set the restaurants title, and any other id keeps the title
        // from the layout.
        if (this.categoryId != null) {
            if (this.categoryId.longValue() == ((long) getResources().getInteger(R.integer.categories_leisure))) {
                this.shopSection.setText(R.string.home_leisure);
            } else if (this.categoryId.longValue() == ((long) getResources().getInteger(R.integer.categories_restaurants))) {
                this.shopSection.setText(R.string.upper_menu_promotions_restaurants);
            }
        }
        // The map opens at once either when returning from the zone list (restoreZone) or when a
        // "zone" argument was received.
        if (this.restoreZone || this.pendingZoneCode != null) {
            setupMapView();
        }
    }

    /**
     * Returns a builder whose build method creates this subclass while exposing it as
     * ShopsFragment.
     */
    public static ShopsFragmentBuilder newBuilder() {
        return new ShopsFragmentBuilder();
    }

    /**
     * Arguments gathered through the FragmentBuilder methods collect in args until build is
     * called.
     */
    public static class ShopsFragmentBuilder extends FragmentBuilder<ShopsFragmentBuilder, ShopsFragment> {
        @Override
        public ShopsFragment build() {
            ShopsFragment2 fragment = new ShopsFragment2();
            // Sets the collected arguments on the new fragment; injectFragmentArguments reads them
            // later in onCreate.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
