package me.melnedor.base.ui.screens.login.loginfragment;

/**
 * Component contract that HiltBaseLoginFragment uses to inject a LoginFragment.
 */
public interface BaseFragmentInjector {

    void injectBaseFragment(LoginFragment loginFragment);
}
