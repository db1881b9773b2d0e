/*
 * Concrete slide-menu fragment that adds AndroidAnnotations view binding to the injected menu
 * fragment. onCreate registers this class as view-changed listener on its own notifier.
 * onCreateView keeps the root view, inflating screen_slidemenu when the superclass returns none.
 * onViewCreated then notifies, and onViewChanged looks up the header and list views, sets fonts,
 * attaches the profile-click handler and builds the RecyclerView adapter over menuItems.
 * onDestroyView drops the view references so they are found again when the view is recreated.
 */
package me.melnedor.base.ui.screens.menu;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.hilt.android.internal.d;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.entities.MenuButtonItem;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.menu.views.MenuView_;
import me.melnedor.cbre.espaciomediterraneo.R;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideMenuFragment extends InjectedMenuFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    /**
     * One notifier per instance, so view-lookup callbacks of this fragment never reach another
     * fragment's notifier.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SlideMenuFragment() {
        new HashMap();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the previous one, restored
        // after super.onCreate, so registrations made during creation land only on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, unattached to the container, only when the superclass supplies
        // no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.screen_slidemenu, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a fragment kept alive without a view, for example on the back stack, does not
        // hold the destroyed view hierarchy.
        this.rootView = null;
        this.contentLayout = null;
        this.profileImage = null;
        this.nameText = null;
        this.emailText = null;
        this.subtitleText = null;
        this.recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after rootView is set. internalFindViewById() returns null whenever rootView is null.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when the id is absent from the root view.
        this.menuContainer = finder.internalFindViewById(R.id.slideRelative);
        this.contentLayout = finder.internalFindViewById(R.id.linearUser);
        this.profileImage = finder.internalFindViewById(R.id.userImageView);
        this.nameText = finder.internalFindViewById(R.id.userNameTxt);
        this.emailText = finder.internalFindViewById(R.id.userEmailTxt);
        this.subtitleText = finder.internalFindViewById(R.id.seeProfileTxt);
        this.recyclerView = finder.internalFindViewById(R.id.view_menus);

        // Only the header is null-checked; nameText, emailText, subtitleText and recyclerView are
        // used directly below, so the layout must contain them.
        if (this.contentLayout != null) {
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Clears the selection and redraws the list before d.S;
                    // DelayedActivityRecreate then runs 200 ms later.
                    SlideMenuFragment.this.clearSelection();
                    SlideMenuFragment.this.adapter.notifyDataSetChanged();
                    d.S();
                    // A Handler built with no arguments posts to the looper of the calling thread,
                    // here the main thread handling the click.
                    Handler handler = new Handler();
                    handler.postDelayed(new DelayedActivityRecreate(SlideMenuFragment.this), 200);
                }
            });
        }

        this.nameText.setTypeface(AppTypefaces.titleTypeface);
        this.emailText.setTypeface(AppTypefaces.bodyTypeface);
        this.subtitleText.setTypeface(AppTypefaces.bodyTypeface);
        this.subtitleText.setText(R.string.see_profile_title);

        // The mapper binds each MenuButtonItem to a MenuView_ row, and this fragment receives row
        // events as the view event listener.
        this.adapterBuilder = new DefaultBindableLayoutBuilder();
        ArrayList<MenuButtonItem> items = this.menuItems;
        Mapper dataViewMapper = new Mapper().add(MenuButtonItem.class, MenuView_.class);
        RecyclerMultiAdapter adapter = new RecyclerMultiAdapter(dataViewMapper, items, this.adapterBuilder);
        adapter.setViewEventListener(this);
        this.adapter = adapter;

        this.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal, not
        // reversed, order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView its own size does not depend on adapter content, so item changes do
        // not re-measure the list.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * FragmentBuilder gathers arguments into args; build() creates a new SlideMenuFragment and
     * sets them, and builder() returns a fresh Builder.
     */
    public static class Builder extends FragmentBuilder<Builder, MenuSlideFragment> {
        @Override
        public MenuSlideFragment build() {
            SlideMenuFragment fragment = new SlideMenuFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
