/*
 * One-method contract: injectPlayCenterChildFragment takes a ChildRegisterFragment and returns
 * nothing.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

/**
 * The base fragment casts its component to this type to inject the fragment.
 */
public interface ChildRegisterFragment_GeneratedInjector {
    void injectPlayCenterChildFragment(ChildRegisterFragment fragment);
}
