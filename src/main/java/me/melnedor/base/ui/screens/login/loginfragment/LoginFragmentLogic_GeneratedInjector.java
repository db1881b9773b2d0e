/*
 * Declares the single injection method a component provides for LoginFragmentLogic.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

/**
 * Component contract that injects the fields of a LoginFragmentLogic instance.
 */
public interface LoginFragmentLogic_GeneratedInjector {

    void injectLoginFragmentLogic(LoginFragmentLogic loginFragment);
}
