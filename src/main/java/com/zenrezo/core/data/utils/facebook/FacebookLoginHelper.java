/*
 * Runs a Facebook login without a button. login registers a callback on the LoginManager with
 * FacebookHelper's shared CallbackManager, then starts the read-permission request from the
 * listener cast to a Fragment. Only errors reach the listener, as the exception's message, while
 * success and cancel do nothing here.
 */
package com.zenrezo.core.data.utils.facebook;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Starts a Facebook login from a screen that has no login button; failures go to the listener.
 */
public class FacebookLoginHelper {
    /** The one helper the screens share; the first screen that needs it builds it. */
    public static FacebookLoginHelper instance;

    public final FacebookLoginListener listener;

    public FacebookLoginHelper(FacebookLoginListener listener, boolean logOutFirst) {
        this.listener = listener;
        // Clears the SDK's current login before any login runs.
        if (logOutFirst) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Asks for the read permission; the listener must be the fragment that starts the login.
     */
    public void login() {
        LoginManager manager = LoginManager.getInstance();
        // Each call to login registers a fresh callback on the same manager and CallbackManager.
        manager.registerCallback(FacebookHelper.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFacebookError(error.getMessage());
            }
        });
        // Throws ClassCastException when the listener is not a Fragment.
        manager.logInWithReadPermissions((Fragment) listener, FacebookHelper.callbackManager,
                FacebookHelper.permissions);
    }
}
