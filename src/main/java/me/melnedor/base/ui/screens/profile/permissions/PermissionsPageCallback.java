/*
 * Empty interface that PermissionsFragment's pager adapter implements without adding methods.
 */
package me.melnedor.base.ui.screens.profile.permissions;

public interface PermissionsPageCallback {

}
