/*
 * Confirm-dialog listener that re-requests Facebook read permission through the login fragment's
 * helper if a current access token exists, then closes the confirm dialog.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.zenrezo.core.data.utils.facebook.FacebookHelper;

import java.util.Arrays;

import me.melnedor.base.utils.DialogHelper;

public class FacebookLoginClick implements DialogHelper.DialogClickListener {

    public final LoginFragmentLogic fragment;

    public FacebookLoginClick(LoginFragmentLogic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        FacebookHelper facebookHelper = fragment.facebookHelper;
        // Ask again for the read permission while a Facebook session is active.
        if (AccessToken.getCurrentAccessToken() != null) {
            // The helper supplies both the host activity, through its own fragment, and a single
            // permission string, which Arrays.asList turns into a one-element list.
            LoginManager.getInstance().logInWithReadPermissions(
                    facebookHelper.fragment.requireActivity(), Arrays.asList(facebookHelper.permission));
        }
        // Runs whether or not a token exists, so the dialog closes even when no permission request
        // is made.
        DialogHelper.dismissConfirmDialog();
    }
}
