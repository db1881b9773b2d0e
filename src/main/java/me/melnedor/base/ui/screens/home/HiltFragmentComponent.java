package me.melnedor.base.ui.screens.home;

public interface HiltFragmentComponent {
  /**
   * Called at most once per fragment, from BaseScreenFragment.injectMembers.
   */
  void injectFragment(HomeFragment2 fragment);
}
