/*
 * Single-method contract whose one method takes a PermissionsFragment and returns nothing.
 */
package me.melnedor.base.ui.screens.profile.permissions;

/**
 * The generated component is cast to this in HiltPermissionsFragment.injectIfNeeded.
 */
public interface PermissionsFragment_GeneratedInjector {
  void injectPermissionsFragment(PermissionsFragment permissionsFragment);
}
