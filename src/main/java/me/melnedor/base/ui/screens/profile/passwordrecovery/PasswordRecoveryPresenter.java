/*
 * Holds the state of one password recovery attempt and turns the result of the reset call into
 * dialogs on the fragment. Both handlers clear isSending and dismiss the loading dialog. Only
 * success sets recovered, which the fragment checks when the dialog is clicked.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

import com.zenrezo.core.CoreWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class PasswordRecoveryPresenter {

    public static final Matcher EMAIL_MATCHER = Pattern.compile(
            "^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,8}$",
            Pattern.CASE_INSENSITIVE).matcher("");

    public PasswordRecoveryView view;
    public CoreWrapper coreWrapper;

    public boolean isSending;
    public boolean recovered;

    public PasswordRecoveryPresenter(PasswordRecoveryView v, CoreWrapper coreWrapper) {
        this.view = v;
        isSending = false;
        recovered = false;
        this.coreWrapper = coreWrapper;
    }

    // Reset success
    public Unit onResetSuccess(Unit v) {
        DialogHelper.dismissLoadingDialog();
        isSending = false;
        // The view must be a PasswordRecoveryFragment, or this cast throws.
        PasswordRecoveryFragment fragment = (PasswordRecoveryFragment) view;
        DialogHelper.showInfoWithAction(fragment.getContext(), R.string.password_recover_reseted, new ResetClickListener(fragment));
        recovered = true;
        return Unit.INSTANCE;
    }

    public Unit onResetError(Throwable throwable) {
        // Only a message containing "404", such as "HTTP 404", shows the not-found dialog; a null
        // or any other message just closes the loading dialog.
        if (throwable.getMessage() != null && throwable.getMessage().contains("404")) {
            isSending = false;
            DialogHelper.dismissLoadingDialog();
            DialogHelper.showInfoWithTitle(((PasswordRecoveryFragment) view).getContext(), R.string.error_dialog_title, R.string.password_recover_notfound);
        } else {
            isSending = false;
            DialogHelper.dismissLoadingDialog();
        }
        return Unit.INSTANCE;
    }
}
