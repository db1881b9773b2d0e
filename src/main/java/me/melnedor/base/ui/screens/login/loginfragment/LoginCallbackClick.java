package me.melnedor.base.ui.screens.login.loginfragment;

import com.zenrezo.core.CoreWrapper;


import me.melnedor.base.utils.DialogHelper;

public class LoginCallbackClick implements DialogHelper.DialogClickListener {

    public final LoginFragmentLogic fragment;

    /**
     * Info-dialog listener that marks the user session as not expired through the login fragment's
     * CoreWrapper and then closes the info dialog.
     */
    public LoginCallbackClick(LoginFragmentLogic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        CoreWrapper wrapper = fragment.coreWrapper;
        wrapper.setUserSessionAsNotExpired();
        DialogHelper.dismissInfoDialog();
    }
}
