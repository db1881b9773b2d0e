/*
 * Presenter for the login screen whose methods act as Kotlin-style callbacks for CoreWrapper
 * requests: each one returns Unit, most close the loading dialog, and some clear the loading flag.
 * Every handler that touches the view casts it to LoginFragmentLogic, so the view must be that
 * class. subscribePasswordCheck and subscribeSessionCheck both start the mandatory-fields check
 * and differ only in which result and error handlers they attach. Error handlers choose between
 * navigating on, deleting local user data or showing an error message.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import android.content.Context;
import android.util.Log;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.exceptions.ForbiddenException;
import com.zenrezo.core.domain.poko.user.UserStatus;

import dagger.hilt.android.internal.d;

import java.util.Objects;

import kotlin.Unit;

import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment;
import me.melnedor.base.utils.DialogHelper;

import retrofit2.HttpException;

public class LoginPresenter {

    public LoginView view;

    public CoreWrapper coreWrapper;

    /**
     * Cleared by the user-status, login-failure and session-check handlers; no method in this
     * class sets it to true.
     */
    public boolean loading;

    /**
     * Requests the app configuration right away, with a callback that discards the result.
     */
    public LoginPresenter(LoginView view, Context context, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;

        this.coreWrapper.getAppConfiguration(AppConfigLogger.INSTANCE);
    }

    /**
     * Ignores its Unit argument; it closes the loading dialog before asking the view to show
     * progress.
     */
    public Unit onLoginCompleted(Unit unused) {
        DialogHelper.dismissLoadingDialog();
        ((LoginFragmentLogic) view).showProgress();
        return Unit.INSTANCE;
    }

    /**
     * Only closes the dialog and leaves the loading flag unchanged.
     */
    public Unit onLoginCancelled(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();
        return Unit.INSTANCE;
    }

    /**
     * Each matched status passes the activity, the username text and a PasswordFragment mode to
     * d.b1: REGISTERED gives LOGIN, UNREGISTERED gives REGISTER and MUST_RENEW_PASSWORD gives
     * RENEWPASSWORD. Any other status, including null, only closes the dialog.
     */
    public Unit onUserStatusReceived(UserStatus userStatus) {
        DialogHelper.dismissLoadingDialog();
        if (userStatus == UserStatus.REGISTERED) {
            LoginFragmentLogic loginView = (LoginFragmentLogic) view;
            String username = loginView.usernameField.getText().toString();
            d.b1(loginView.requireActivity(), username, PasswordFragment.FragmentMode.LOGIN);
        } else if (userStatus == UserStatus.UNREGISTERED) {
            LoginFragmentLogic loginView = (LoginFragmentLogic) view;
            String username = loginView.usernameField.getText().toString();
            d.b1(loginView.requireActivity(), username, PasswordFragment.FragmentMode.REGISTER);
        } else if (userStatus == UserStatus.MUST_RENEW_PASSWORD) {
            LoginFragmentLogic loginView = (LoginFragmentLogic) view;
            String username = loginView.usernameField.getText().toString();
            d.b1(loginView.requireActivity(), username, PasswordFragment.FragmentMode.RENEWPASSWORD);
        }

        // Cleared after every status, including one that matches no branch.
        loading = false;
        return Unit.INSTANCE;
    }

    public Unit onUserStatusError(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();
        loading = false;
        return Unit.INSTANCE;
    }

    /**
     * Only an HttpException is examined; any other error just closes the dialog and clears the
     * loading flag.
     */
    public Unit onLoginFailed(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();
        loading = false;

        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int statusCode = httpException.code();
            Log.e("Login", "Failed with status code " + statusCode);

            // Example: a 401 is logged and the local user data is deleted, while a 403 is logged
            // and the data is kept.
            if (statusCode != 403) {
                coreWrapper.deleteUserLocalDataStore();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * forcePasswordChange is unboxed, so null throws a NullPointerException. True restarts the
     * login and leaves the dialog open; false closes it and navigates with true. The loading flag
     * is not touched.
     */
    public Unit onPasswordCheckResult(Boolean forcePasswordChange) {
        if (forcePasswordChange) {
            ((LoginFragmentLogic) view).startLogin();
        } else {
            DialogHelper.dismissLoadingDialog();
            ((LoginFragmentLogic) view).navigateAfterCheck(true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Only a ForbiddenException leads on to navigation with true; any other error just closes the
     * dialog.
     */
    public Unit onForbiddenError(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();

        if (throwable instanceof ForbiddenException) {
            ((LoginFragmentLogic) view).navigateAfterCheck(true);
        }
        return Unit.INSTANCE;
    }

    /**
     * Its Unit parameter lets it be used as a callback; results go to onPasswordCheckResult and
     * errors go to onForbiddenError.
     */
    public Unit subscribePasswordCheck(Unit unused) {
        coreWrapper.checkUserCompleteMandatoryFields(
                forcePasswordChange -> onPasswordCheckResult(forcePasswordChange),
                error -> onForbiddenError(error)
        );
        return Unit.INSTANCE;
    }

    /**
     * Same branching as onPasswordCheckResult, except that it clears the loading flag first.
     */
    public Unit onSessionCheckResult(Boolean forcePasswordChange) {
        loading = false;
        if (forcePasswordChange) {
            ((LoginFragmentLogic) view).startLogin();
        } else {
            DialogHelper.dismissLoadingDialog();
            ((LoginFragmentLogic) view).navigateAfterCheck(true);
        }
        return Unit.INSTANCE;
    }

    /**
     * A ForbiddenException here deletes the local user data, whereas onForbiddenError navigates
     * onward for the same exception.
     */
    public Unit onSessionCheckError(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();
        loading = false;

        if (throwable instanceof ForbiddenException) {
            coreWrapper.deleteUserLocalDataStore();
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the same check as subscribePasswordCheck, but routes the outcome to the session
     * handlers.
     */
    public Unit subscribeSessionCheck(Unit unused) {
        coreWrapper.checkUserCompleteMandatoryFields(
                forcePasswordChange -> onSessionCheckResult(forcePasswordChange),
                error -> onSessionCheckError(error)
        );
        return Unit.INSTANCE;
    }

    /**
     * The throwable must be non-null. The match is on a plain substring, so a message such as
     * "code 4031" also shows the Google login error.
     */
    public Unit onConfigError(Throwable throwable) {
        throwable.getMessage();
        // An error with no message shows the unexpected error. Any message
        // containing 403 shows the Google login error.
        if (throwable.getMessage() != null && throwable.getMessage().contains("403")) {
            ((LoginFragmentLogic) view).showGoogleLoginError();
        } else {
            ((LoginFragmentLogic) view).showUnexpectedError();
        }
        return Unit.INSTANCE;
    }
}
