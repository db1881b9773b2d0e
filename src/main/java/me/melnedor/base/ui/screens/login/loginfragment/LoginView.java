package me.melnedor.base.ui.screens.login.loginfragment;

/**
 * Marker interface for the presenter's view. It declares no methods.
 */
public interface LoginView {
}
