/*
 * Builds Facebook SDK login callbacks that hand a successful login's access token to the fragment.
 * The static CallbackManager is shared with FacebookLoginHelper, so the one forwarding of activity
 * results reaches whichever callback is registered. A constructor can log out first, and
 * registerCallback has to run before a login starts for its result to reach the fragment.
 */
package com.zenrezo.core.data.utils.facebook;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Collections;
import java.util.List;

/**
 * Facebook login through the SDK, shared by the screens that offer it. The token of a successful
 * login goes to the fragment when it is a FacebookTokenListener.
 */
public class FacebookHelper {
    /** The one helper the screens share; the first screen that needs it builds it. */
    public static FacebookHelper instance;

    /** The read permission the login asks for. */
    public static final List<String> permissions = Collections.singletonList("email");

    /** Gets the login results that the host hands on from onActivityResult. */
    public static final CallbackManager callbackManager = CallbackManager.Factory.create();

    public final Fragment fragment;
    /**
     * Holds the same string as the single entry of the static permissions list.
     */
    public final String permission = "email";
    /**
     * May be null, and registerCallback then registers on the LoginManager instead.
     */
    public final LoginButton loginButton;

    public FacebookHelper(Fragment fragment, boolean logOutFirst) {
        // Without a button, the callback later goes to the LoginManager.
        this(fragment, logOutFirst, null);
    }

    public FacebookHelper(Fragment fragment, boolean logOutFirst, LoginButton loginButton) {
        this.fragment = fragment;
        this.loginButton = loginButton;
        // Clears the SDK's current login before any callback is registered.
        if (logOutFirst) {
            logOut();
        }
    }

    /**
     * Registers the login callback on the button when there is one, else on the LoginManager.
     */
    public void registerCallback() {
        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Other fragments get nothing from a success, since the token goes only to a
                // FacebookTokenListener.
                if (fragment instanceof FacebookTokenListener) {
                    ((FacebookTokenListener) fragment)
                            .onFacebookTokenReceived(result.getAccessToken().getToken());
                }
            }

            // Cancel and error are swallowed, so the fragment learns of neither.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        };
        // A button's registration covers logins from that button. The LoginManager one covers
        // logins started in code.
        if (loginButton != null) {
            loginButton.registerCallback(callbackManager, callback);
        } else {
            LoginManager.getInstance().registerCallback(callbackManager, callback);
        }
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }
}
