/*
 * Declares one void method whose parameter is a ChildRegisterFragmentInjector, the type an
 * implementer is handed.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

/**
 * ChildRegisterInjectableFragment casts its component to this type in its inject override.
 */
public interface ChildRegisterFragment2_GeneratedInjector {
    void injectChildRegisterFragment2(ChildRegisterFragmentInjector fragment);
}
