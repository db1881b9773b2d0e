/*
 * Drives the password screen in four modes (register, login, renew password, profile), on top of a
 * parent fragment that holds the view fields, presenter, email and mode. onCreate makes viewBinder
 * the active notifier, registers this fragment on it, reads the "email" and "fragmentMode"
 * arguments, runs the parent onCreate and then restores the previous notifier. onCreateView
 * inflates the layout only when the parent returns no view. In onViewCreated, notifyViewChanged
 * calls back into onViewChanged, which fills every view field by id; only then are click handlers,
 * typefaces and the per-mode visibility applied. onDestroyView nulls all view fields.
 */
package me.melnedor.base.ui.screens.login.passwordfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.d
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment.FragmentMode
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PasswordFragment2 : HiltPasswordFragment(), HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while it is the active notifier; onViewCreated fires them
     * once the root view exists.
     */
    val viewBinder = OnViewChangedNotifier()
    var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The static notifier is swapped only around onCreate, so this fragment registers on its
        // own viewBinder, and any later registrations go back to the notifier that was active
        // before.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Runs before super.onCreate so that email and fragmentMode are already set when the
        // parent's onCreate reads them.
        injectArguments()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        if (rootView == null) rootView = inflater.inflate(
            R.layout.screen_password,
            container,
            false
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping every view reference lets the destroyed hierarchy be collected; onViewChanged
        // fills these fields again the next time a view is created.
        rootView = null
        password1Field = null
        password2Field = null
        loginButton = null
        cancelButton = null
        saveButton = null
        cancelRegisterButton = null
        descriptionText = null
        forgotPasswordButton = null
        titleText2 = null
        bodyText = null
        policyText = null
        policyContainer = null
        privacySwitch = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any handler or typeface below, because onViewChanged is what fills the
        // view fields; a layout missing one of the ids leaves that field null and the later !!
        // throws.
        viewBinder.notifyViewChanged(this)
        // Reads both password fields even in modes where the second one is hidden; the presenter
        // decides by mode whether the confirmation matters.
        loginButton?.setOnClickListener {
            presenter.submit(
                email,
                password1Field!!.text.toString(),
                password2Field!!.text.toString(),
                privacySwitch!!.isChecked
            )
        }
        cancelRegisterButton?.setOnClickListener { d.o0(requireActivity()) }
        forgotPasswordButton?.setOnClickListener {
            val currentEmail = email
            val fragmentManager = requireActivity().supportFragmentManager
            val builder = PasswordRecoveryFragment2.builder()
            // The recovery screen receives the current email under the "email" key, and the
            // builder's bundle becomes the new fragment's arguments.
            builder.args().putString("email", currentEmail)
            val fragment: Fragment = PasswordRecoveryFragment2()
            fragment.arguments = builder.args()
            // The four animations are, in order, enter, exit, pop-enter and pop-exit, so going
            // back fades the same way.
            val transaction = fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.screen_fade_in,
                R.anim.screen_fade_out,
                R.anim.screen_fade_in,
                R.anim.screen_fade_out
            )
            transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_PASSWORD_RECOVERY")
            // Adding the transaction to the back stack lets Back bring this password screen back
            // in place of the recovery screen.
            transaction.addToBackStack("FRAGMENT_TAG_PASSWORD")
            transaction.commit()
        }
        saveButton?.setOnClickListener {
            val psw1 = password1Field!!.text.toString()
            val psw2 = password2Field!!.text.toString()
            // Only PROFILE mode validates and saves here; every other mode hands both passwords
            // and the switch state to presenter.submit.
            if(fragmentMode == FragmentMode.PROFILE) {
                // In profile mode the new password is validated and sent straight away
                val passwordPresenter = presenter
                // The saving flag ignores repeated taps while a change is pending; it is cleared
                // here on invalid input, and in onPasswordChanged or onPasswordChangeFailed
                // otherwise.
                if (!passwordPresenter.saving) {
                    var valid = true
                    passwordPresenter.saving = true
                    // Minimum length is 4, so "abc" shows the length error and "abcd" passes this
                    // check.
                    if (psw1.length < 4) {
                        (passwordPresenter.view as PasswordFragment).showMinLengthError()
                        valid = false
                    }
                    // Both checks always run, so a short, mismatched password gets both errors at
                    // once; a match clears any earlier mismatch error.
                    if (psw1 != psw2) {
                        val fragment = passwordPresenter.view as PasswordFragment
                        fragment.password2Field.error = fragment.getString(R.string.login_passwords_differ)
                        fragment.password2Field.requestFocus()
                        valid = false
                    } else {
                        val fragment = passwordPresenter.view as PasswordFragment
                        fragment.password2Field.error = null
                        fragment.password2Field.requestFocus()
                    }
                    if (!valid) {
                        passwordPresenter.saving = false
                    } else {
                        (passwordPresenter.view as PasswordFragment).openHelp()
                        passwordPresenter.coreWrapper.changePassword(
                            psw1,
                            passwordPresenter::onPasswordChangeFailed,
                            passwordPresenter::onPasswordChanged
                        )
                    }
                }
            } else{
                presenter.submit(
                    email,
                    psw1,
                    psw2,
                    privacySwitch!!.isChecked
                )
            }
        }
        cancelButton?.setOnClickListener { d.o0(requireActivity()) }
        // Creates the presenter only if none exists yet, but resets its mode and saving flag on
        // every new view so that a stale saving=true cannot block the save button.
        if (presenter == null) presenter = PasswordPresenter(this, coreWrapper)
        presenter.fragmentMode = fragmentMode
        presenter.saving = false
        cancelRegisterButton!!.typeface = AppTypefaces.textTypeface
        descriptionText!!.typeface = AppTypefaces.textTypeface
        forgotPasswordButton!!.typeface = AppTypefaces.textTypeface
        titleText2!!.typeface = AppTypefaces.textTypeface
        bodyText!!.typeface = AppTypefaces.textTypeface
        saveButton!!.typeface = AppTypefaces.buttonTypeface
        cancelButton!!.typeface = AppTypefaces.buttonTypeface
        policyText!!.typeface = AppTypefaces.textTypeface
        loginButton!!.typeface = AppTypefaces.buttonTypeface
        // The !! throws if the "fragmentMode" argument was never supplied. REGISTER shows the
        // confirmation field and the policy switch, LOGIN hides the confirmation and offers
        // password recovery, and RENEWPASSWORD and PROFILE show the title, body, save and cancel
        // views.
        when (fragmentMode!!) {
            FragmentMode.REGISTER -> {
                password2Field!!.visibility = View.VISIBLE
                descriptionText!!.setText(R.string.login_write_new_password)
                titleText2!!.visibility = View.GONE
                bodyText!!.visibility = View.GONE
                policyContainer!!.visibility = View.VISIBLE
                forgotPasswordButton!!.visibility = View.GONE
                saveButton!!.visibility = View.GONE
                cancelButton!!.visibility = View.GONE
                loginButton!!.text = resources.getString(R.string.login_register_for_content_register)
                // The underlined phrase is appended after a space, so makeLinkClickable can find
                // that exact substring in policyText and attach PrivacyPolicyClick to it.
                policyText!!.text = resources.getString(R.string.login_privacy_policies) + " " + resources.getString(
                    R.string.login_privacy_policies_underline
                )
                AppTypefaces.makeLinkClickable(
                    policyText,
                    resources.getString(R.string.login_privacy_policies_underline),
                    PrivacyPolicyClick(this)
                )
            }
            FragmentMode.LOGIN -> {
                password2Field!!.visibility = View.GONE
                descriptionText!!.setText(R.string.login_write_user_and_password)
                titleText2!!.visibility = View.GONE
                bodyText!!.visibility = View.GONE
                forgotPasswordButton!!.visibility = View.VISIBLE
                saveButton!!.visibility = View.GONE
                cancelButton!!.visibility = View.GONE
                policyContainer!!.visibility = View.GONE
            }
            // RENEWPASSWORD and PROFILE set the same visibility; they differ only in the save
            // handler, which submits through the presenter here and changes the password directly
            // in PROFILE.
            FragmentMode.RENEWPASSWORD -> {
                descriptionText!!.visibility = View.GONE
                loginButton!!.visibility = View.GONE
                forgotPasswordButton!!.visibility = View.GONE
                cancelRegisterButton!!.visibility = View.GONE
                titleText2!!.visibility = View.VISIBLE
                bodyText!!.visibility = View.VISIBLE
                saveButton!!.visibility = View.VISIBLE
                cancelButton!!.visibility = View.VISIBLE
                policyContainer!!.visibility = View.GONE
            }
            FragmentMode.PROFILE -> {
                descriptionText!!.visibility = View.GONE
                loginButton!!.visibility = View.GONE
                forgotPasswordButton!!.visibility = View.GONE
                cancelRegisterButton!!.visibility = View.GONE
                titleText2!!.visibility = View.VISIBLE
                bodyText!!.visibility = View.VISIBLE
                saveButton!!.visibility = View.VISIBLE
                cancelButton!!.visibility = View.VISIBLE
                policyContainer!!.visibility = View.GONE
            }
        }
    }

    /**
     * Keys that are absent leave the current field values unchanged; a present "fragmentMode" key
     * holding null sets the mode to null.
     */
    private fun injectArguments() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("email")) {
                email = args.getString("email")
            }
            if (args.containsKey("fragmentMode")) {
                fragmentMode = args.getSerializable("fragmentMode") as FragmentMode?
            }
        }
    }

    /**
     * Looks up ids under rootView only, so it returns null before onCreateView and after
     * onDestroyView.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return rootView?.findViewById<T>(id)
    }

    /**
     * Called through viewBinder.notifyViewChanged; each id not found in the layout leaves its
     * field null.
     */
    override fun onViewChanged(hasViews: HasViews) {
        password1Field = hasViews.internalFindViewById(R.id.password1)
        password2Field = hasViews.internalFindViewById(R.id.password2)
        loginButton = hasViews.internalFindViewById(R.id.login_password_button)
        cancelButton = hasViews.internalFindViewById(R.id.login_cancel)
        saveButton = hasViews.internalFindViewById(R.id.login_save)
        cancelRegisterButton = hasViews.internalFindViewById(R.id.cancel_register_button)
        descriptionText = hasViews.internalFindViewById(R.id.description_text)
        forgotPasswordButton = hasViews.internalFindViewById(R.id.forgot_my_password_button)
        titleText2 = hasViews.internalFindViewById(R.id.login_change_password_title_text)
        bodyText = hasViews.internalFindViewById(R.id.login_change_password_text)
        policyText = hasViews.internalFindViewById(R.id.policyText)
        policyContainer = hasViews.internalFindViewById(R.id.containerPolicy)
        privacySwitch = hasViews.internalFindViewById(R.id.switchPrivacy)
    }

    class PasswordFragmentBuilder :
        FragmentBuilder<PasswordFragmentBuilder?, PasswordFragment?>() {
        /**
         * Returns the generated subclass behind the PasswordFragment type, so the arguments set on
         * the builder reach injectArguments.
         */
        override fun build(): PasswordFragment {
            val fragment: PasswordFragment = PasswordFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        fun newBuilder(): PasswordFragmentBuilder {
            return PasswordFragmentBuilder()
        }
    }
}
