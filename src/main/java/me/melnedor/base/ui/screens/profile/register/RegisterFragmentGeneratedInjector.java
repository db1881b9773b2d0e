package me.melnedor.base.ui.screens.profile.register;

/**
 * BaseProfileRegisterScreen casts its generated component to this type to inject
 * ProfileRegisterFragment2.
 */
public interface RegisterFragmentGeneratedInjector {
    void injectRegisterFragment(ProfileRegisterFragment2 fragment);
}
