/*
 * Interface whose one method injects members into a given HomeFragment.
 */
package me.melnedor.base.ui.screens.home;

public interface HomeFragment_GeneratedInjector {
    /**
     * Called at most once per fragment, from BaseFragment.injectMembers.
     */
    void injectHomeFragment(HomeFragment homeFragment);
}
