package me.melnedor.base.fragments.action;

/**
 * BaseLotteryFragment.inject casts its component to this type, so that component must implement
 * it.
 */
public interface LotteryFragmentInjector {
  /**
   * Injects the members of {@link LotteryFragment}.
   */
  void injectLotteryFragment(LotteryFragment fragment);
}
