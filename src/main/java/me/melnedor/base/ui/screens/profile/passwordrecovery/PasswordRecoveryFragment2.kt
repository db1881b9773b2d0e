/*
 * Runs the password recovery screen. A builder creates the fragment with its arguments, and
 * onCreate reads the "email" argument. onCreateView inflates screen_password_reset unless the base
 * class already returned a view. onViewCreated fires the notifier, so onViewChanged binds the
 * email field and the send and cancel buttons. The send handler checks the address with the
 * presenter's shared matcher, then either shows an error dialog or shows a loading dialog and
 * calls CoreWrapper.resetPassword with the presenter's success and error handlers. The presenter's
 * isSending flag is the state this handler shares with those handlers.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrezo.core.CoreWrapper
import java.util.HashMap
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PasswordRecoveryFragment2 : PasswordRecoveryFragmentBase(), HasViews, OnViewChangedListener {
    var rootView: View? = null
    val onViewChangedNotifier_ = OnViewChangedNotifier()

    init {
        HashMap<Any, Any>()
    }

    /**
     * Looks views up in the current root view and returns null before onCreateView and after
     * onDestroyView. The cast is unchecked, so a wrong view type only fails where the result is
     * used.
     */
    override fun <T : View?> internalFindViewById(viewId: Int): T? {
        return if (rootView == null) null else rootView!!.findViewById<View>(viewId) as T?
    }

    /**
     * Runs from the notifier in onViewCreated, once the root view exists. A missing send or cancel
     * button is skipped, but emailInput is dereferenced with !! here and in the send handler, so
     * the layout must contain password_recovery_email.
     */
    override fun onViewChanged(hasViews: HasViews) {
        emailInput = hasViews.internalFindViewById(R.id.password_recovery_email)
        val sendButton: View? = hasViews.internalFindViewById(R.id.send_button)
        val cancelButton: View? = hasViews.internalFindViewById(R.id.cancel_recovery_password_button)
        if (sendButton != null) {
            sendButton.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    val fragment: PasswordRecoveryFragment = this@PasswordRecoveryFragment2
                    val presenter = fragment.presenter
                    val emailText = fragment.emailInput!!.text.toString()
                    // Ignore taps while a reset request is already running
                    if (!presenter.isSending) {
                        var valid = true
                        // The flag is set before validation so a second tap during the error
                        // dialog is ignored. It is cleared on invalid input, and by the presenter
                        // once the sent request answers.
                        presenter.isSending = true
                        // One Matcher on the presenter is reused by resetting it to the new text;
                        // matches() then requires the whole text, not just a part of it, to fit
                        // the pattern.
                        PasswordRecoveryPresenter.EMAIL_MATCHER.reset(emailText)
                        if (!PasswordRecoveryPresenter.EMAIL_MATCHER.matches()) {
                            DialogHelper.showInfoWithTitle(
                                (presenter.view as PasswordRecoveryFragment).context,
                                R.string.error_dialog_title,
                                R.string.password_recover_expecting_valid_email
                            )
                            valid = false
                        }
                        // Clearing the flag on invalid input lets the user try again after closing
                        // the error dialog.
                        if (!valid) {
                            presenter.isSending = false
                        } else {
                            // The loading dialog is shown before the request starts; the outcome
                            // goes to onResetSuccess or onResetError on the presenter.
                            DialogHelper.showLoadingDialog((presenter.view as PasswordRecoveryFragment).context)
                            val coreWrapper: CoreWrapper = presenter.coreWrapper
                            val callback: (Unit) -> Unit = { presenter.onResetSuccess(it) }
                            val errorCallback: (Throwable) -> Unit = { presenter.onResetError(it) }
                            coreWrapper.resetPassword(emailText, callback, errorCallback)
                        }
                    }
                }
            })
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Passes the host activity to o0; requireActivity throws IllegalStateException
                    // if the fragment is no longer attached.
                    dagger.hilt.android.internal.d.o0(this@PasswordRecoveryFragment2.requireActivity())
                }
            })
        }
        // Fills the field with the email read from the arguments in onCreate; a null email shows
        // an empty field.
        emailInput!!.setText(email)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Route view injection of this fragment through its own notifier while the base class initializes
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // A missing bundle or a missing "email" key leaves email unchanged.
        val args = arguments
        if (args != null) {
            if (args.containsKey("email")) {
                email = args.getString("email")
            }
        }
        super.onCreate(savedInstanceState)
        // Restores the notifier that was current before, so later registrations don't land on this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(
        inflater: LayoutInflater, headerContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view returned by the base class is kept; only when it returns null is
        // screen_password_reset inflated, with attachToRoot false because the fragment manager
        // adds the view itself.
        rootView = super.onCreateView(inflater, headerContainer, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_password_reset, headerContainer, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view so it isn't held past the view lifecycle.
        rootView = null
        emailInput = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers onViewChanged for this fragment, which binds the views and attaches the
        // listeners.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * build creates PasswordRecoveryFragment2 but returns it as PasswordRecoveryFragment, carrying
     * the arguments gathered in the builder's bundle.
     */
    class PasswordRecoveryFragmentBuilder :
        FragmentBuilder<PasswordRecoveryFragmentBuilder, PasswordRecoveryFragment>() {
        override fun build(): PasswordRecoveryFragment {
            val fragment = PasswordRecoveryFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun builder(): PasswordRecoveryFragmentBuilder {
            return PasswordRecoveryFragmentBuilder()
        }
    }

}
