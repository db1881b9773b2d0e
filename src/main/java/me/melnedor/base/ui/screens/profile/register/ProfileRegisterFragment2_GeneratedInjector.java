/*
 * Declares one void method that hands a ProfileRegisterFragment2 to whatever implements this
 * interface.
 */
package me.melnedor.base.ui.screens.profile.register;

/**
 * BaseProfileRegisterScreen casts its generated component to this type to inject
 * ProfileRegisterFragment2.
 */
public interface ProfileRegisterFragment2_GeneratedInjector {
    void injectProfileRegisterFragment2(ProfileRegisterFragment2 fragment);
}
