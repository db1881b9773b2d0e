/*
 * Declares one void method, injectFragment, whose only argument is a ProfileRegisterFragment.
 */
package me.melnedor.base.ui.screens.profile.register;

/**
 * BaseProfileRegisterFragment casts its generated component to this type to inject
 * ProfileRegisterFragment.
 */
public interface ProfileRegisterFragment_GeneratedInjector {
    void injectFragment(ProfileRegisterFragment fragment);
}
