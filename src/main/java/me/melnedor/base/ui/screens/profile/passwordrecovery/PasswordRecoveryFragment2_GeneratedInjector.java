/*
 * One-method contract: an implementer is handed a PasswordRecoveryFragment2 and returns nothing to
 * its caller.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

/**
 * The generated component is cast to this in PasswordRecoveryFragmentBase.injectIfNeeded.
 */
public interface PasswordRecoveryFragment2_GeneratedInjector {
  void injectPasswordRecoveryFragment2(PasswordRecoveryFragment2 passwordRecoveryFragment2);
}
