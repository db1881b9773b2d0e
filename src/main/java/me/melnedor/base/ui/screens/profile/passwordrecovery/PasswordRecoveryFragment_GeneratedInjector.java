/*
 * Declares a single void method taking a PasswordRecoveryFragment; any dependency work happens in
 * the implementer.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

/**
 * The generated component is cast to this in HiltFragment.injectIfNeeded.
 */
public interface PasswordRecoveryFragment_GeneratedInjector {
  void injectPasswordRecoveryFragment(PasswordRecoveryFragment passwordRecoveryFragment);
}
