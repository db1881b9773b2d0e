package me.melnedor.base.ui.screens.profile.permissions;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenrezo.core.CoreWrapper;

import dagger.hilt.android.internal.d;

import javax.inject.Inject;

import kotlin.Unit;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.profile.permissions.adapter.PermissionFragment;
import me.melnedor.base.utils.DialogHelper;

public class PermissionsFragment extends HiltPermissionsFragment {

    /**
     * Number of consent pages. PermissionsFragment2 sets it to 1 when the location module is
     * off. It is static, so every instance shares the value.
     */
    public static int pageCount = 2;

    @Inject public CoreWrapper core;

    ///////////////
    // UI
    ///////////////

    public PermissionsFragment.PermissionsPagerAdapter pagerAdapter;
    public ViewPager2 pager;
    public TabLayout tabLayout;

    public PermissionsFragment() {
        // Required empty public constructor.
        setRetainInstance(false);
    }

    ///////////////////////////
    // Lifecycle
    ///////////////////////////

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppTypefaces.setMenuVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter for the consent pages. It also receives each page's answer and moves the pager on.
     */
    public class PermissionsPagerAdapter extends FragmentStateAdapter
                                  implements PermissionsPageCallback, PermissionFragment.PermissionsAdapterListener {

        public PermissionsPresenter presenter;

        public PermissionsPagerAdapter(Fragment fragment) {
            super(fragment);
            presenter = new PermissionsPresenter(this, core);
        }

        /**
         * One consent page a position; the page reads its position from the "object" argument.
         */
        @Override
        public Fragment createFragment(int position) {
            PermissionFragment page = new PermissionFragment(this);
            Bundle args = new Bundle();
            args.putInt("object", position);
            page.setArguments(args);
            return page;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        /**
         * Resolves to the outer fragment's getContext, which is the Hilt wrapper. It can be null
         * while the fragment is detached.
         */
        public Context requireHostContext() {
            return getContext();
        }

        public void completeOnboarding() {
            d.Y0(requireActivity(), true);
        }

        @Override
        public void onPermissionResult(boolean granted) {
            // Page 0 stores third-party email consent. Page 1 stores the same answer under both
            // location keys.
            switch (pager.getCurrentItem()) {
                case 0:
                    // Save /Store the user consent on third parties emails
                    PreferenceManager.getDefaultSharedPreferences(requireHostContext()).edit()
                            .putBoolean("accepted_receiving_emails_from_third_parties", granted).apply();
                    break;
                case 1:
                    // Save / Store the user consent on location permission for offers
                    PreferenceManager.getDefaultSharedPreferences(requireHostContext()).edit()
                            .putBoolean("location_for_offers_permission", granted).apply();
                    // Save / Store the user consent on location permission for analysis
                    PreferenceManager.getDefaultSharedPreferences(requireHostContext()).edit()
                            .putBoolean("location_for_analysis_permission", granted).apply();
                    break;
            }

            // On the last page send the result, otherwise go on
            if (pager.getCurrentItem() + 1 == pageCount) {
                PermissionsPresenter presenter = this.presenter;
                // presenter must be set by now, and presenter.view must be this adapter type, or
                // the cast throws.
                DialogHelper.showLoadingDialog(((PermissionsFragment.PermissionsPagerAdapter) presenter.view).requireHostContext());
                presenter.coreWrapper.getMe(user -> {
                    presenter.prepareUser(user);
                    return Unit.INSTANCE;
                });
            } else { // Move to next page
                // Swiping is disabled, so this is the only place the pager advances.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        }
    }
}
