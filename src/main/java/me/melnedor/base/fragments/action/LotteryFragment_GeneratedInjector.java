package me.melnedor.base.fragments.action;

/**
 * BaseLotteryFragment.inject casts its component to this type, so that component must implement
 * it.
 */
public interface LotteryFragment_GeneratedInjector {
  /**
   * Injects the members of {@link LotteryFragment}.
   */
  void injectLottery(LotteryFragment fragment);
}
