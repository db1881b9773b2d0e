package me.melnedor.base.ui.screens.profile.passwordrecovery;

import android.content.DialogInterface;

import me.melnedor.base.utils.DialogHelper;

/**
 * Dismisses the info dialog shown after a successful password reset and hands the click on to the
 * fragment, which goes back to login once the password was reset.
 */
public class ResetClickListener implements DialogHelper.DialogClickListener {
    public final PasswordRecoveryFragment fragment;

    public ResetClickListener(PasswordRecoveryFragment passwordRecoveryFragment) {
        fragment = passwordRecoveryFragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
        fragment.onClick(null, DialogInterface.BUTTON_POSITIVE);
    }
}
