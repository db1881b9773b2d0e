package me.melnedor.base.ui.screens.profile.passwordrecovery;

/**
 * View of the password recovery screen.
 */
public interface PasswordRecoveryView {}
