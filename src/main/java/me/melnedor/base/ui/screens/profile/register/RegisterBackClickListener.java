/*
 * Closes the info dialog, then pops the host activity's fragment back stack, with one helper call
 * on that activity before the pop and another after it.
 */
package me.melnedor.base.ui.screens.profile.register;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

public class RegisterBackClickListener implements DialogHelper.DialogClickListener {
    public final ProfileRegisterFragment fragment;

    public RegisterBackClickListener(ProfileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
        d.Q((FragmentActivity) fragment.hostActivity);
        fragment.hostActivity.getFragmentManager().popBackStack();
        d.Z0((FragmentActivity) fragment.hostActivity);
    }
}
