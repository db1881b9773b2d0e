/*
 * Wires the shop browser screen to its layout through the AndroidAnnotations view-change notifier.
 * onCreate registers the fragment with its own notifier and copies the "shops" argument into
 * allShops. onCreateView supplies the root view, and onViewCreated fires the notifier so that
 * onViewChanged can find views through internalFindViewById. onViewChanged builds a
 * RecyclerMultiAdapter over filteredShops or allShops, attaches a SearchTextWatcher, and then
 * either fills the list or shows the empty state. onDestroyView drops every view reference, and
 * the nested builder writes the list under the same "shops" key that onCreate reads.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.domain.poko.campaign.CommerceCampaign;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.screens.userTicket.shopBrowser.adapter.SimpleShopAdapter_;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the browser screen's views after the view is created and builds the shop list adapter over
 * allShops or filteredShops.
 */
public final class ShopBrowserFragment2
        extends HiltShopBrowserBase
        implements HasViews, OnViewChangedListener {


    /**
     * Set in onCreateView and cleared in onDestroyView; every view lookup searches under it.
     */
    public View rootView;

    /**
     * Holds the listener registered during onCreate; notifying it from onViewCreated is what calls
     * onViewChanged.
     */
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    public ShopBrowserFragment2() {
        new HashMap<>();
    }

    /**
     * Returns a builder whose build() produces this subclass, with the shops list stored in its
     * arguments.
     */
    public static ShopBrowserFragmentBuilder builder() {
        return new ShopBrowserFragmentBuilder();
    }


    /**
     * The result is cast unchecked to the caller's T, so a mismatched view type fails with
     * ClassCastException where the caller uses the view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null)? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs for every new view, so the adapter and text watcher are rebuilt against the new
        // views each time.
        shopsList = (RecyclerView) hasViews.internalFindViewById(R.id.view_shops);
        // shopsList and searchEditText must exist in the inflated layout; if either is missing,
        // the field stays null and the later calls on it throw NullPointerException.
        searchEditText = (EditText) hasViews.internalFindViewById(R.id.searchEditText);
        noContentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relativeNoContent);

        // Configure the adapter for the current list
        if (filtering) {
            // filtering decides which list backs the adapter: filteredShops in this branch and
            // allShops in the else branch. Both branches set up the same mapper and listener.
            adapterBuilder = new DefaultBindableLayoutBuilder();
            Mapper mapper = new Mapper();
            // Map CommerceCampaign items to the shop cell
            mapper.add(CommerceCampaign.class, SimpleShopAdapter_.class);
            RecyclerMultiAdapter multiAdapter = new RecyclerMultiAdapter(mapper, filteredShops, adapterBuilder);
            // Cell events from the adapter are delivered back to this fragment.
            multiAdapter.setViewEventListener(this);
            adapter = multiAdapter;
        } else {
            adapterBuilder = new DefaultBindableLayoutBuilder();
            Mapper mapper = new Mapper();
            // Map CommerceCampaign items to the shop cell
            mapper.add(CommerceCampaign.class, SimpleShopAdapter_.class);
            RecyclerMultiAdapter multiAdapter = new RecyclerMultiAdapter(mapper, allShops, adapterBuilder);
            multiAdapter.setViewEventListener(this);
            adapter = multiAdapter;
        }

        // Configure the layout-manager and the "new adapter"
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        // The list is laid out vertically and in normal order.
        shopsList.setLayoutManager(layoutManager);

        // Set the fixed size
        shopsList.setHasFixedSize(true);
        shopsList.setAdapter(adapter);

        // Adds a new watcher for each view. The old EditText and its watcher go away with the
        // destroyed view.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // A null or empty list shows the no-content layout, and this method never hides it again.
        if (this.allShops != null) {
            // A non-empty allShops is pushed into the adapter with setItems; for example, three
            // shops give three rows.
            if (this.allShops.size() != 0) {
                adapter.setItems(this.allShops);
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes into this fragment's notifier, which onViewCreated fires later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The arguments are those that the builder's shops() call stored.
        Bundle args_ = getArguments();
        // Read before super.onCreate. Without the "shops" key, allShops keeps its previous value.
        if (args_ != null && args_.containsKey("shops")) {
            allShops = args_.getParcelableArrayList("shops");
        }
        // super.onCreate still runs with this fragment's notifier current, so any listener
        // registered during it also lands in notifier.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations by other fragments out of this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins, and the default layout is not inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // When the superclass supplies no view, the screen layout is inflated unattached, and
            // the fragment manager adds it to the container.
            rootView = inflater.inflate(R.layout.screen_shops_browser, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed views be freed. A pending filter run
        // then finds searchEditText null and does nothing.
        rootView = null;
        shopsList = null;
        searchEditText = null;
        noContentLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base has set up the top bar and presenter. It binds the views through
        // onViewChanged.
        notifier.notifyViewChanged(this);
    }


    /**
     * Collects arguments in a Bundle; build() attaches that Bundle to a new ShopBrowserFragment2
     * and returns it typed as its ShopBrowserFragment base.
     */
    public static class ShopBrowserFragmentBuilder
            extends FragmentBuilder<ShopBrowserFragmentBuilder, ShopBrowserFragment> {

        /**
         * Stored under "shops", the key that onCreate reads into allShops; calling this twice
         * keeps the last list.
         */
        public ShopBrowserFragmentBuilder shops(java.util.ArrayList<com.zenrezo.core.domain.poko.campaign.CommerceCampaign> shops) {
            args.putParcelableArrayList("shops", shops);
            return this;
        }

        @Override
        public ShopBrowserFragment build() {
            ShopBrowserFragment2 fragment_ = new ShopBrowserFragment2();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
