package me.melnedor.base.ui.screens.profile.permissions;

/**
 * The generated component is cast to this in PermissionsFragmentBase.injectIfNeeded.
 */
public interface PermissionsScreenInjector {
  void injectPermissionsScreen(PermissionsScreenFragment permissionsScreenFragment);
}
