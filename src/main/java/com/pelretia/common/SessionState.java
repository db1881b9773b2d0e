/*
 * Holds the user and the flags the user tasks update, and passes itself as the listener of those
 * tasks. startSync picks the path from the stored email: a known email means a login, a new one a
 * registration.
 */
package com.pelretia.common;

/**
 * Session of a user with email and password (Zenrezo.setUser). It listens to its own user
 * tasks, which write their results into its fields.
 */
public class SessionState extends SessionManager implements UserLoginTask.UserLoginListener,
        UserSetTask.UserSetListener, UserPasswordTask.UserPasswordListener, UserIdTask.UserIdListener {

    /**
     * Must be set before startSync, which reads its email without a null check.
     */
    public ZenrezoUser user;
    /**
     * Starts false; isLoggedIn reports it unchanged.
     */
    public boolean loggedIn;
    public UserIdCallback userIdCallback;
    public PasswordChangeListener passwordCallback;

    public final UserLoginTask loginTask;
    public final UserSetTask setUserTask;
    public final UserPasswordTask passwordTask;
    public final UserIdTask idTask;

    public SessionState(ContextHolder contextHolder, UserStore userStore, UserLoginTask loginTask,
                        UserSetTask setUserTask, UserPasswordTask passwordTask, UserIdTask idTask,
                        ZenrezoUser user) {
        super(contextHolder, userStore);
        this.loginTask = loginTask;
        this.setUserTask = setUserTask;
        this.passwordTask = passwordTask;
        this.idTask = idTask;
        this.user = user;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public String getUserEmail() {
        return user != null ? user.email : null;
    }

    /**
     * The user stored last logs in again; another user is registered through the user API first.
     */
    @Override
    public void startSync() {
        // Compares with the email UserStore saved, which both this method and
        // TokenSession.startSync write.
        if (userStore.isUserEmail(user.email)) {
            // The login task takes its user and listener through fields, so they are set before it
            // is queued; its scheduler must be a ThreadPoolScheduler for the cast below.
            loginTask.user = user;
            loginTask.listener = this;
            ((ThreadPoolScheduler) loginTask.scheduler).executor.submit(loginTask);
        } else {
            // The email is saved before the registration is sent, so the next startSync for it
            // takes the login path.
            userStore.saveUserEmail(user.email);
            setUserTask.submitUser(user, this);
        }
    }
}
