/*
 * Type through which the presenter refers to the registration screen; it declares no methods.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

public interface ChildRegisterView {

}
