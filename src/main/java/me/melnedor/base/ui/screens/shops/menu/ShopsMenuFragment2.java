/*
 * Builds the shop category menu each time its view is created. onCreate registers this fragment on
 * its own notifier, onCreateView keeps the root view, and onViewCreated fires the notifier.
 * onViewChanged then binds the views, attaches click listeners and builds a fresh category
 * adapter. The filter button rebuilds the shops fragment's filteredShops from the selected
 * categories, clear resets the selection, and all-shops turns the forced search off. The last
 * three find that fragment by its tag in the activity's fragment manager and ask it to refresh.
 * onDestroyView drops every view reference.
 */
package me.melnedor.base.ui.screens.shops.menu;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.entities.SelectableCategory;
import me.melnedor.base.ui.screens.shops.ShopsFragment;
import me.melnedor.base.ui.screens.shops.menu.views.CategoryView_;
import me.melnedor.cbre.espaciomediterraneo.R;

import com.zenrezo.core.domain.poko.catalog.Category;
import com.zenrezo.core.domain.poko.catalog.Commerce;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete fragment: inflates the menu layout, binds its views and wires the button actions.
 */
public final class ShopsMenuFragment2
        extends InjectableMenuFragment
        implements HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root of the current view; it is null outside the span from onCreateView to onDestroyView,
     * which internalFindViewById relies on.
     */
    public View rootView;
    /**
     * Notifier whose only listener is this fragment; onViewCreated fires it.
     */
    public final org.androidannotations.api.view.OnViewChangedNotifier viewBinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ShopsMenuFragment2() {
        new HashMap<>();
    }

    /**
     * The result type is inferred from the caller's assignment, so a wrong view type fails there
     * with ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    /**
     * Any lookup may return null, so listeners are attached only to views that were found.
     * recyclerView and closeButton are used below without a check, so the layout must contain
     * them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the argument's internalFindViewById, and the argument here is
        // this fragment.
        this.recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.view_menus));
        this.closeButton = ((ImageView) hasViews.internalFindViewById(R.id.buttonClose));
        this.clearContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.containerClear));
        this.filterContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.containerFilter));
        this.allShopsContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.containerAllShops));
        this.clearButton = ((Button) hasViews.internalFindViewById(R.id.clearButton));
        this.filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        this.allShopsButton = ((Button) hasViews.internalFindViewById(R.id.allShopsButton));
        if (closeButton != null) {
            // The close action runs 200 ms after the click, through a MenuRunnable that is given
            // this fragment.
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Handler handler = new Handler();
                    // Handler() binds to the current thread's Looper, here the main thread running
                    // the click.
                    handler.postDelayed(new MenuRunnable(ShopsMenuFragment2.this), 200);
                }
            });
        }
        if (filterButton != null) {
            filterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Copies the Category out of each selected item, in selection order, before
                    // the shops are matched.
                    final ArrayList<Category> categories = new ArrayList<Category>();
                    // selectedItems may be empty, and then categories is empty too.
                    for (SelectableCategory cat : selectedItems) {
                        categories.add(cat.category);
                    }
                    // Looked up by tag. If it is absent, nothing is filtered, but the call after
                    // the block still runs.
                    final ShopsFragment shopsFragment = (ShopsFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SHOPS");
                    if (shopsFragment != null) {
                        // Set before the list is rebuilt; the forced flag stays on even when no
                        // shop matches.
                        shopsFragment.searchForced = true;
                        // Cleared first so the result holds only matches for the current
                        // selection. With no category selected the loops never run and the list
                        // stays empty.
                        shopsFragment.filteredShops.clear();
                        // Matches by category id. A shop carrying two selected categories is added
                        // once. Example: selections 3 and 5 and a shop with {3, 5} yield one
                        // entry.
                        for (final Category category : categories) {
                            // With allShops null, filteredShops stays empty after the clear above.
                            if (shopsFragment.allShops != null) {
                                // Example: with selections 5 then 3, shop A {3} and shop B {5},
                                // filteredShops becomes [B, A], ordered by the first selected
                                // category each shop matches.
                                for (final Commerce commerce : shopsFragment.allShops) {
                                    if (commerce.categories != null) {
                                        for (final Category c : commerce.categories) {
                                            // contains scans the list and compares with equals, so
                                            // each duplicate check costs time linear in the list's
                                            // size.
                                            if (c.id == category.id && !shopsFragment.filteredShops.contains(commerce)) {
                                                shopsFragment.filteredShops.add(commerce);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Called once, after the list is complete.
                        shopsFragment.refreshShopList();
                    }
                    dagger.hilt.android.internal.d.S();
                }
            });
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Clears the list and every flag together to keep the selection invariant.
                    selectedItems.clear();
                    // Every item is unflagged, not only those that were selected, so no stale flag
                    // remains.
                    for (final SelectableCategory item : items) {
                        item.selected = false;
                    }
                    // Redraws all cells so they show the cleared flags.
                    adapter.notifyDataSetChanged();
                    // Same tag lookup as the filter button; with no such fragment only the menu's
                    // own selection is cleared.
                    final ShopsFragment shopsFragment = (ShopsFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SHOPS");
                    if (shopsFragment != null) {
                        // filteredShops is not cleared here; only the forced-search flag is reset.
                        shopsFragment.searchForced = false;
                        shopsFragment.refreshShopList();
                    }
                    // Runs after the refresh, with the selection now empty.
                    updateEmptyState();
                }
            });
        }
        if (allShopsButton != null) {
            allShopsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final ShopsFragment shopsFragment = (ShopsFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_SHOPS");
                    if (shopsFragment != null) {
                        // Only the flag changes; the menu selection and filteredShops keep their
                        // values.
                        shopsFragment.searchForced = false;
                        shopsFragment.refreshShopList();
                    }
                    dagger.hilt.android.internal.d.S();
                }
            });
        }
        // Recreated on every view creation, so a previous selection is dropped. The adapter
        // receives this same list that replaceItems mutates.
        items = new ArrayList<SelectableCategory>();
        // A separate list for the selected subset, while items holds every category shown.
        selectedItems = new ArrayList<SelectableCategory>();
        adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();
        // Maps SelectableCategory items to CategoryView_ cells
        io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
        // Keeps any view classes already registered for SelectableCategory and appends
        // CategoryView_.
        mapper.add(SelectableCategory.class, CategoryView_.class);
        adapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, items, adapterBuilder);
        // Cell events go to this fragment.
        adapter.setViewEventListener(this);
        // Vertical and not reversed, with a new manager for each view.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        this.recyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not change with adapter contents.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        // Replaces any image the layout gave the close button.
        closeButton.setImageResource(R.drawable.close_menu);
        com.google.android.gms.maps.model.d.j1(closeButton, R.color.main_accent);
        // Starts with an empty selection, so only the all-shops row is visible.
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier points at this fragment's viewBinder only while super.onCreate runs,
        // then the previous value is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Must follow replaceNotifier, because registration goes to whichever notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(ShopsMenuFragment2.this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the menu layout when super supplies no view; attachToRoot is false because
        // the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_shops_menu, container, false);
        }
        // The returned root is what onViewCreated later receives and what internalFindViewById
        // searches.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so this retained instance holds no destroyed views; g then returns
        // null.
        rootView = null;
        // Listeners set on these views go with them; the adapter and the item lists stay until the
        // next onViewChanged replaces them.
        this.recyclerView = null;
        this.closeButton = null;
        this.clearContainer = null;
        this.filterContainer = null;
        this.allShopsContainer = null;
        this.clearButton = null;
        this.filterButton = null;
        this.allShopsButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base class's onViewCreated, so bindings and listeners are in place only
        // once this returns.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Builder whose build creates this subclass and gives it the collected argument bundle.
     */
    public static ShopsMenuFragmentBuilder newBuilder() {
        return new ShopsMenuFragmentBuilder();
    }

    public static class ShopsMenuFragmentBuilder
            extends org.androidannotations.api.builder.FragmentBuilder<ShopsMenuFragmentBuilder, ShopsMenuFragment> {
        @Override
        public ShopsMenuFragment build() {
            ShopsMenuFragment2 fragment = new ShopsMenuFragment2();
            // The arguments are set before the fragment is returned, so they are in place before
            // it is attached.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
