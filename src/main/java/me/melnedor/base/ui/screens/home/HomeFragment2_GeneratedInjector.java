/*
 * Interface whose one method injects members into a given HomeFragment2.
 */
package me.melnedor.base.ui.screens.home;

public interface HomeFragment2_GeneratedInjector {
  /**
   * Called at most once per fragment, from BaseScreenFragment.injectMembers.
   */
  void injectHomeFragment2(HomeFragment2 fragment);
}
