package me.melnedor.base.ui.screens.profile.permissions;

/**
 * The generated component is cast to this in HiltPermissionsFragment.injectIfNeeded.
 */
public interface PermissionsInjector {
  void injectPermissionsFragment(PermissionsFragment permissionsFragment);
}
