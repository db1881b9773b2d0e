/*
 * Click listener that loads the locally stored app configuration through the password fragment's
 * CoreWrapper. In the callback it passes the activity, the policies URL and a capitalised title to
 * d.C1.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

import android.view.View;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import dagger.hilt.android.internal.d;

import kotlin.Unit;

import me.melnedor.cbre.espaciomediterraneo.R;

public class PrivacyPolicyClick implements View.OnClickListener {

    public final PasswordFragment fragment;

    public PrivacyPolicyClick(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The work is deferred to showPrivacyPolicy, which runs when CoreWrapper delivers the
        // configuration.
        fragment.coreWrapper.getLocalAppConfiguration(
                config -> showPrivacyPolicy(config)
        );
    }

    public Unit showPrivacyPolicy(AppConfiguration config) {
        String link = config.getPoliciesUrl();
        // Example: a resource value "privacy POLICIES" becomes "Privacy policies". Case conversion
        // uses the default locale, and an empty resource would make substring(0, 1) throw.
        String title = fragment.getResources().getString(R.string.login_privacy_policies_underline).substring(0, 1).toUpperCase()
                + fragment.getResources().getString(R.string.login_privacy_policies_underline).substring(1).toLowerCase();
        d.C1(fragment.requireActivity(),
                link, null, title, "", false, false);
        return Unit.INSTANCE;
    }
}
