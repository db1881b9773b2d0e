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

import org.androidannotations.api.view.a_2;
import org.androidannotations.api.view.c_2;

/**
 * Concrete menu fragment. It inflates screen_slidemenu, binds its views and builds the menu list
 * adapter.
 */
public final class SlideMenuFragment extends InjectedMenuFragment implements a_2, org.androidannotations.api.view.b_2 {
    public View rootView;
    public final c_2 viewChangedNotifier = new c_2();

    public SlideMenuFragment() {
        new HashMap();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T g(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this fragment's notifier in the shared static slot only for the duration of
        // onCreate. The previous one is restored afterwards, so nested creation keeps its own.
        c_2 previousNotifier = c_2.b;
        c_2.b = this.viewChangedNotifier;
        c_2.b(this);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only if the parent returned no view. attachToRoot is false so the
        // fragment manager adds the view.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.screen_slidemenu, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view tree is not kept alive by the fragment.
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
        // Must run after rootView is set. g() returns null whenever rootView is null.
        this.viewChangedNotifier.a(this);
    }

    @Override
    public void j(a_2 finder) {
        this.menuContainer = finder.g(R.id.slideRelative);
        this.contentLayout = finder.g(R.id.linearUser);
        this.profileImage = finder.g(R.id.userImageView);
        this.nameText = finder.g(R.id.userNameTxt);
        this.emailText = finder.g(R.id.userEmailTxt);
        this.subtitleText = finder.g(R.id.seeProfileTxt);
        this.recyclerView = finder.g(R.id.view_menus);

        // Only contentLayout is optional here. The text views and recyclerView below are used
        // without null checks.
        if (this.contentLayout != null) {
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    SlideMenuFragment.this.clearSelection();
                    SlideMenuFragment.this.adapter.a.b();
                    d.S();
                    Handler handler = new Handler();
                    // The Handler binds to the looper of the thread running onClick, which is the
                    // main thread for click events.
                    handler.postDelayed(new DelayedActivityRecreate(SlideMenuFragment.this), 200);
                }
            });
        }

        this.nameText.setTypeface(AppTypefaces.titleTypeface);
        this.emailText.setTypeface(AppTypefaces.bodyTypeface);
        this.subtitleText.setTypeface(AppTypefaces.bodyTypeface);
        this.subtitleText.setText(R.string.see_profile_title);

        this.adapterBuilder = new io.nlopez.smartadapters.builders.a_2();
        ArrayList<MenuButtonItem> items = this.menuItems;
        io.nlopez.smartadapters.utils.a_2 dataViewMapper = new io.nlopez.smartadapters.utils.a_2();
        // Appends MenuView_ to any view types already mapped for MenuButtonItem instead of
        // replacing them.
        if (dataViewMapper.a.containsKey(MenuButtonItem.class)) {
            ArrayList viewTypeList = new ArrayList();
            viewTypeList.addAll(dataViewMapper.a.get(MenuButtonItem.class));
            viewTypeList.add(MenuView_.class);
            dataViewMapper.a.put(MenuButtonItem.class, viewTypeList);
        } else {
            ArrayList viewTypeList = com.android.tools.r8.a_2.F(MenuView_.class);
            dataViewMapper.a.put(MenuButtonItem.class, viewTypeList);
        }
        // The next view-type id is the current map size, so an empty map gives id 0. It is stored
        // both ways for lookup.
        int viewType = dataViewMapper.b.size();
        dataViewMapper.b.put(viewType, MenuView_.class);
        dataViewMapper.c.put(MenuView_.class, viewType);
        io.nlopez.smartadapters.builders.a_2 adapterBuilder = this.adapterBuilder;
        io.nlopez.smartadapters.adapters.a_2 adapter = new io.nlopez.smartadapters.adapters.a_2(dataViewMapper, items, adapterBuilder);
        adapter.e = this;
        this.adapter = adapter;

        this.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // With a fixed size, adapter content changes do not re-measure the RecyclerView itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
    }

    public static class Builder extends org.androidannotations.api.builder.a_2<Builder, MenuSlideFragment> {
    }
}
