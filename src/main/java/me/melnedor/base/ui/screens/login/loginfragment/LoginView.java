package me.melnedor.base.ui.screens.login.loginfragment;

/**
 * What LoginPresenter asks of its view; LoginFragmentLogic implements it.
 */
public interface LoginView {

    void showLoading();

    /**
     * True opens the profile screen in LOGIN mode and false in REGISTER mode.
     */
    void navigateAfterCheck(boolean isRegister);

    void showGoogleLoginError();

    void showProgress();

    void showUnexpectedError();

    void showEmailRequiredDialog();
}
