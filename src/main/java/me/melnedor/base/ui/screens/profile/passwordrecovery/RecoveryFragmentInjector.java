package me.melnedor.base.ui.screens.profile.passwordrecovery;

/**
 * The generated component is cast to this in HiltFragment.injectIfNeeded.
 */
public interface RecoveryFragmentInjector {
  void injectRecoveryFragment(PasswordRecoveryFragment passwordRecoveryFragment);
}
