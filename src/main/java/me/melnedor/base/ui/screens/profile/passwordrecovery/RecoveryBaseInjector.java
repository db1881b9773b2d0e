package me.melnedor.base.ui.screens.profile.passwordrecovery;

/**
 * The generated component is cast to this in PasswordRecoveryFragmentBase.injectIfNeeded.
 */
public interface RecoveryBaseInjector {
  void injectRecoveryBase(PasswordRecoveryFragment2 passwordRecoveryFragment2);
}
