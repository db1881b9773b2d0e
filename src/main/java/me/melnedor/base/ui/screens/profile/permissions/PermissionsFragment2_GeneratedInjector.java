/*
 * Declares one void method that an implementer uses to act on a PermissionsFragment2.
 */
package me.melnedor.base.ui.screens.profile.permissions;

/**
 * The generated component is cast to this in PermissionsFragmentBase.injectIfNeeded.
 */
public interface PermissionsFragment2_GeneratedInjector {
  void injectPermissionsFragment2(PermissionsFragment2 permissionsFragment2);
}
