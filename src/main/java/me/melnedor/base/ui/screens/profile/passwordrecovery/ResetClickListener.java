package me.melnedor.base.ui.screens.profile.passwordrecovery;

import me.melnedor.base.utils.DialogHelper;

/**
 * Dismisses the info dialog shown after a successful password reset.
 */
public class ResetClickListener implements DialogHelper.DialogClickListener {
    public ResetClickListener(PasswordRecoveryFragment passwordRecoveryFragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
    }
}
