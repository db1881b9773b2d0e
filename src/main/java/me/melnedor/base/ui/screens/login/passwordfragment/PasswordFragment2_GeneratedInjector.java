/*
 * Declares the method a component uses to inject a PasswordFragment2 instance.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

/**
 * Component contract that HiltPasswordFragment uses to inject a PasswordFragment2.
 */
public interface PasswordFragment2_GeneratedInjector {

    void injectPasswordFragment2(PasswordFragment2 passwordFragment);
}
