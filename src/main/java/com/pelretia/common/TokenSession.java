/*
 * Reports logged in whenever a token is held and completes startSync at once, with no network
 * step.
 */
package com.pelretia.common;

/**
 * Session of a user whose token was issued elsewhere (Zenrezo.setToken): it is logged in from
 * the start and needs no request of its own.
 */
public class TokenSession extends SessionManager {
    public final String token;
    public final String email;

    public TokenSession(ContextHolder contextHolder, UserStore userStore, String token, String email) {
        super(contextHolder, userStore);
        this.token = token;
        this.email = email;
    }

    @Override
    public boolean isLoggedIn() {
        // Only checks that a token is present; it isn't validated here.
        return token != null;
    }

    @Override
    public String getUserEmail() {
        return email;
    }

    @Override
    public void startSync() {
        // Saving the email makes a later SessionState for the same email log in instead of
        // registering.
        userStore.saveUserEmail(email);
        // The listener is told synchronously, inside startSync; with none set the call only saves.
        if (listener != null) {
            listener.onSessionReady();
        }
    }
}
