/*
 * Dialog click handler that asks the fragment's coreWrapper for an email through getLocalEmail.
 * Once the email arrives, it dismisses the confirm dialog and passes the email to d.e1 with the
 * activity, an empty string, false, PROFILE mode and the play-center fragment tag.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

import dagger.hilt.android.internal.d;

import kotlin.Unit;

import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.utils.DialogHelper;

public class OpenRegisterListener implements DialogHelper.DialogClickListener {

    public final PlayCenterFragment fragment;

    public OpenRegisterListener (PlayCenterFragment playCenterFragment) {
        this.fragment = playCenterFragment;
    }

    @Override
    public void onClick() {
        // Dismissal happens inside the callback, so the dialog stays up until the email is
        // delivered. The lambda returns Unit.INSTANCE as the Kotlin-style callback requires.
        fragment.coreWrapper.getLocalEmail(email -> {
            DialogHelper.dismissConfirmDialog();
            d.e1(fragment.requireActivity(),
                    email,
                    "",
                    false,
                    ProfileRegisterFragment.FragmentMode.PROFILE,
                    "FRAGMENT_TAG_PLAY_CENTER");
            return Unit.INSTANCE;
        });
    }
}
