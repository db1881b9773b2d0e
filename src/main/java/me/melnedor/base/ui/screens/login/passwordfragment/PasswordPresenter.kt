/*
 * Handles the password screen's actions by calling CoreWrapper with success and failure callbacks,
 * and updates the fragment from those callbacks. fragmentMode is set by the fragment and picks the
 * path: login, then a check of mandatory fields; renewal, then a check of necessary data; or a
 * hand-off to the registration screen. loginInProgress blocks a second submit while a request is
 * running, and saving does the same for the fragment's profile save. Each callback dismisses the
 * loading dialog and clears the matching flag.
 */
package me.melnedor.base.ui.screens.login.passwordfragment

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.exceptions.ForbiddenException
import dagger.hilt.android.internal.d
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment.FragmentMode
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import retrofit2.HttpException

/**
 * Every use casts view to PasswordFragment, so the callback passed in must be a PasswordFragment
 * or the first cast throws ClassCastException.
 */
class PasswordPresenter constructor(
    @JvmField var view: PasswordFragmentCallback,
    @JvmField var coreWrapper: CoreWrapper
) {

    var loginInProgress = false
    var fragmentMode: FragmentMode? = null
    var saving = false

    fun submit(username: String?, password: String, confirmPassword: String?, acceptedPrivacy: Boolean) {
        // loginInProgress is set only in the LOGIN branch. It is cleared by the register success
        // callback, onRenewalCheck, onRenewFailed, onChangeError, and by onLoginFailed for every
        // failure.
        if (!loginInProgress) {
            // On a successful login, checkRequiredData chains into
            // checkUserCompleteMandatoryFields, whose callbacks clear loginInProgress.
            if (fragmentMode == FragmentMode.LOGIN) {
                (view as PasswordFragment).openHelp()
                loginInProgress = true
                coreWrapper.login(username!!, password, ::onLoginFailed) {
                    checkRequiredData()
                }
            } else if (fragmentMode == FragmentMode.RENEWPASSWORD) {
                // The success lambda starts the necessary-data check and then clears
                // loginInProgress at once, without waiting for that check's result.
                if (validatePasswords(password, confirmPassword)) {
                    coreWrapper.register(username!!, password, {
                        coreWrapper.checkNecessaryData(::onRequiredDataChecked) {
                            (view as PasswordFragment).bindActions()
                        }
                        loginInProgress = false
                    }, ::onRenewFailed)
                }
            } else {
                // Covers REGISTER and a null mode; registration goes on only after the passwords
                // pass validation and the privacy switch is on, and otherwise an error dialog is
                // shown.
                if (validatePasswords(password, confirmPassword)) {
                    if (acceptedPrivacy) {
                        d.e1(
                            (view as PasswordFragment).requireActivity(),
                            username,
                            password,
                            false,
                            ProfileRegisterFragment.FragmentMode.REGISTER,
                            null
                        )
                    } else {
                        DialogHelper.showInfoWithTitle(
                            (view as PasswordFragment).requireActivity(),
                            R.string.error_dialog_title,
                            R.string.login_privacy_policies_not_accepted
                        )
                    }
                }
            }
        }
    }

    fun validatePasswords(password: String, confirmPassword: String?): Boolean {
        // Below 4 characters the check stops at the length error and does not look at the
        // confirmation field.
        if (password.length < 4) {
            (view as PasswordFragment).showMinLengthError()
            return false
        }
        (view as PasswordFragment).showFieldError(null)
        // Only REGISTER, RENEWPASSWORD or a null mode compare the confirmation: "abcd" and "abce"
        // fail, and two copies of "abcd" pass.
        if(fragmentMode != FragmentMode.LOGIN && fragmentMode != FragmentMode.PROFILE) {
            if (password != confirmPassword) {
                (view as PasswordFragment).password2Field.error =
                    (view as PasswordFragment).getString(R.string.login_passwords_differ)
                (view as PasswordFragment).password2Field.requestFocus()
                return false
            } else {
                (view as PasswordFragment).password2Field.error = null
                (view as PasswordFragment).password2Field.requestFocus()
            }
        }
        return true
    }

    fun onRequiredDataChecked(result: CoreWrapper.checkNecessaryDataResult) {

        // Every result dismisses the loading dialog and moves on.
        when (result) {
            // Only these three results dismiss the dialog; LOGIN and RENEWPASSWORD bind actions,
            // and any other mode navigates with false.
            CoreWrapper.checkNecessaryDataResult.USER_NOT_TOKEN,
            CoreWrapper.checkNecessaryDataResult.USER_NOT_COMPLETE,
            CoreWrapper.checkNecessaryDataResult.USER_NEW_PASSWORD -> {
                DialogHelper.dismissLoadingDialog()
                if(fragmentMode == FragmentMode.LOGIN || fragmentMode == FragmentMode.RENEWPASSWORD){
                    (view as PasswordFragment).bindActions()
                }else (view as PasswordFragment).navigateAfterCheck(false)
            }

            else -> {
            }
        }
    }

    fun checkRequiredData() {
        // true binds the screen's actions and false navigates with true; a failure goes to
        // onChangeError.
        coreWrapper.checkUserCompleteMandatoryFields(::onRenewalCheck, ::onChangeError)
    }

    fun onPasswordChanged(result: Unit) {
        DialogHelper.dismissLoadingDialog()
        // Clears the flag set by the fragment's profile save handler, so another save can start.
        saving = false
        (view as PasswordFragment).onForcePasswordChanged()
    }

    fun onPasswordChangeFailed(failure: Throwable) {
        saving = false
        DialogHelper.dismissLoadingDialog()
        // Only an HttpException shows an error dialog, built from its status code; any other
        // failure just re-enables saving.
        when (failure) {
            is HttpException -> {
                DialogHelper.showErrorDialog(
                    (view as PasswordFragment).context,
                    failure.code()
                )
            }
        }
    }

    fun onRenewalCheck(result: Boolean) {
        // Clearing the flag first lets the user submit again whichever way the check turned out.
        loginInProgress = false
        if(result){
            DialogHelper.dismissLoadingDialog()
            (view as PasswordFragment).bindActions()
        }else{
            DialogHelper.dismissLoadingDialog()
            (view as PasswordFragment).navigateAfterCheck(true)
        }
    }

    fun onRenewFailed(result: Throwable) {
        DialogHelper.dismissLoadingDialog()
        loginInProgress = false
        when {
            // A failure whose message contains "403" clears the local user data. A null message
            // does not match.
            result.message?.contains("403") == true -> {
                coreWrapper.deleteUserLocalDataStore()
                return
            }
            else -> return
        }
    }

    /**
     * Handles failures of checkUserCompleteMandatoryFields the same way onRenewFailed handles
     * registration failures.
     */
    fun onChangeError(result: Throwable) {
        DialogHelper.dismissLoadingDialog()
        loginInProgress = false
        when {
            result.message?.contains("403") == true -> {
                coreWrapper.deleteUserLocalDataStore()
                return
            }
            else -> return
        }
    }

    fun onLoginFailed(result: Throwable) {
        // A ForbiddenException also marks the field as a wrong password and shows a dialog; every
        // failure clears loginInProgress and dismisses the loading dialog.
        if(result is ForbiddenException){
            (view as PasswordFragment).showFieldError(
                (view as PasswordFragment).getString(R.string.login_incorrect_password)
            )
            DialogHelper.showInfoWithTitle(
                (view as PasswordFragment).requireActivity(),
                R.string.error_dialog_title,
                R.string.login_failed
            )
            loginInProgress = false
        }
        loginInProgress = false
        DialogHelper.dismissLoadingDialog()
    }

    /**
     * Dismisses the loading dialog and sets up the fragment's status bar.
     */
    fun onSaveComplete(result: Unit) {
        DialogHelper.dismissLoadingDialog()
        (view as PasswordFragment).setupStatusBar()
    }

    /**
     * Dismisses the loading dialog and does nothing else with the error.
     */
    fun onFailureIgnored(result: Throwable) {
        DialogHelper.dismissLoadingDialog()
    }
}
