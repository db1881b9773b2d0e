/*
 * Declares the method a component uses to inject a LoginFragmentLogic2 instance.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

/**
 * Component contract that HiltBaseLoginFragment uses to inject a LoginFragmentLogic2.
 */
public interface LoginFragmentLogic2_GeneratedInjector {

    void injectLoginFragmentLogic2(LoginFragmentLogic2 loginFragment);
}
