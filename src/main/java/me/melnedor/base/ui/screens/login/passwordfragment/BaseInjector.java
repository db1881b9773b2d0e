package me.melnedor.base.ui.screens.login.passwordfragment;

/**
 * Component contract that HiltPasswordFragment uses to inject a PasswordFragment2.
 */
public interface BaseInjector {

    void injectBaseFragment(PasswordFragment2 passwordFragment);
}
