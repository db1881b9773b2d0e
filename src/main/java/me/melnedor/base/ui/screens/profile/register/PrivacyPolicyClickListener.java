/*
 * Opens the privacy policy from the register screen, passing the host activity and the fragment's
 * pending token along with a title built from a string resource.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.d;

import me.melnedor.cbre.espaciomediterraneo.R;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final ProfileRegisterFragment fragment;

    public PrivacyPolicyClickListener(ProfileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Upper-cases the first character and lower-cases the rest, so "PRIVACY POLICY" becomes
        // "Privacy policy"; an empty resource string would make substring(0, 1) throw.
        String title = fragment.getResources().getString(R.string.login_privacy_policies_underline)
                .substring(0, 1).toUpperCase()
                + fragment.getResources().getString(R.string.login_privacy_policies_underline)
                .substring(1).toLowerCase();

        d.C1((FragmentActivity) fragment.hostActivity, fragment.pendingToken, null, title, "", false, false);
    }
}
