/*
 * Declares the method a component uses to inject a PasswordFragment instance.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

/**
 * Component contract that HiltPasswordFragmentBase uses to inject a PasswordFragment.
 */
public interface PasswordFragment_GeneratedInjector {

    void injectPasswordFragment(PasswordFragment passwordFragment);
}
