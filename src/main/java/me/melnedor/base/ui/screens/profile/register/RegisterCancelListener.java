/*
 * Only closes the confirm dialog when clicked; the fragment passed to the constructor is not kept.
 */
package me.melnedor.base.ui.screens.profile.register;

import me.melnedor.base.utils.DialogHelper;

public class RegisterCancelListener implements DialogHelper.DialogClickListener {

    public RegisterCancelListener(ProfileRegisterFragment fragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
