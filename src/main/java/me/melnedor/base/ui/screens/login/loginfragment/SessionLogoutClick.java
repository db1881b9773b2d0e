/*
 * Confirm-dialog listener that logs out through the login fragment's Facebook helper and then
 * closes the confirm dialog.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import me.melnedor.base.utils.DialogHelper;

public class SessionLogoutClick implements DialogHelper.DialogClickListener {

    public final LoginFragmentLogic fragment;

    public SessionLogoutClick(LoginFragmentLogic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.facebookHelper.logOut();
        DialogHelper.dismissConfirmDialog();
    }
}
