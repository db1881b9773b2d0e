/*
 * Empty interface that PasswordFragment implements; it declares no methods.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

public interface PasswordFragmentCallback {
}
