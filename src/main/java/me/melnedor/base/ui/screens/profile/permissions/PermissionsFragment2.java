/*
 * Binds the permissions pager once its view exists. onCreate registers this fragment on its own
 * notifier, onCreateView keeps the inflated root, and onViewCreated fires the notifier. That calls
 * onViewChanged, which looks up the pager and tab dots through internalFindViewById, sets the
 * adapter and attaches the tab mediator. onDestroyView nulls the root and the bound views, so
 * lookups between two views return null. The static builder creates this subclass and passes it
 * the argument bundle.
 */
package me.melnedor.base.ui.screens.profile.permissions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete permissions screen. It inflates screen_permissions, binds the pager and tab dots, and
 * routes view binding through its own notifier.
 */
public final class PermissionsFragment2 extends PermissionsFragmentBase
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this fragment's view-change listeners; only this fragment is registered on it, in
     * onCreate.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches under it.
     */
    public View rootView;

    @SuppressWarnings("unused")
    public PermissionsFragment2() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per created view, so each new view gets a fresh adapter and a fresh mediator.
        pager = (ViewPager2) hasViews.internalFindViewById(R.id.pager);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabDots);
        // Without the location module, only the email consent page is shown.
        if(!requireContext().getResources().getBoolean(R.bool.modules_location)) {
            // pageCount is static, so this applies to every PermissionsFragment in the process,
            // and it is set before the adapter below is created.
            PermissionsFragment.pageCount = 1;
        }

        // Init pager adapter, passing it this fragment
        pagerAdapter = new PermissionsFragment.PermissionsPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // Pages change only through onPermissionResult.
        pager.setUserInputEnabled(false);

        // Attach the tab dots to the pager
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, true,
            new PermissionsTabConfigurator(this));
        // pager.setAdapter must run first, or attach throws. A mediator can attach only once.
        mediator.attach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating screen_permissions when the superclass returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_permissions, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view. Lookups return null until the next onCreateView.
        rootView = null;
        pager = null;
        tabLayout = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is current. The previous notifier is
        // restored only after super.onCreate.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Once the previous notifier is back, listeners registered afterwards go to it rather than
        // to viewNotifier.
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView give null.
        if (rootView == null) {
            return null;
        }
        // Unchecked cast: a wrong view type for the id fails with ClassCastException where the
        // caller assigns the result.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds views after super, once rootView holds the new view. onViewChanged also needs an
        // attached context.
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Builds through PermissionsFragment2Builder, whose build returns this subclass typed as
     * PermissionsFragment.
     */
    public static PermissionsFragment2.PermissionsFragment2Builder builder() {
        return new PermissionsFragment2.PermissionsFragment2Builder();
    }

    /**
     * Builder for this fragment. It adds nothing to FragmentBuilder but the fragment it builds.
     */
    public static class PermissionsFragment2Builder extends FragmentBuilder<PermissionsFragment2.PermissionsFragment2Builder, PermissionsFragment> {
        @Override
        public PermissionsFragment build() {
            PermissionsFragment2 fragment = new PermissionsFragment2();
            // args is the bundle the FragmentBuilder collected; the fragment reads it later
            // through getArguments.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
