/*
 * Password-step fragment that receives a PasswordPresenter and a CoreWrapper by field injection
 * through its Hilt base class. bindActions drives the presenter: it shows the loading dialog
 * through openHelp, requests the app configuration with a callback that discards it, and requests
 * the catalog with its success and failure routed to presenter handlers. navigateAfterCheck reads
 * the locally stored email through CoreWrapper and passes it with a ProfileRegisterFragment mode
 * to d.e1. The lifecycle overrides lock portrait orientation on resume and hide the action bar
 * once the view exists.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrezo.core.CoreWrapper;

import dagger.hilt.android.internal.d;

import javax.inject.Inject;

import kotlin.Unit;

import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class PasswordFragment extends HiltPasswordFragmentBase
        implements PasswordFragmentCallback {

    /**
     * LoginPresenter chooses LOGIN, REGISTER or RENEWPASSWORD according to the user status it
     * receives.
     */
    public enum FragmentMode {
        REGISTER,
        LOGIN,
        PROFILE,
        RENEWPASSWORD
    }

    /**
     * Set by field injection during attach, so it is still null before onAttach runs.
     */
    @Inject
    public PasswordPresenter presenter;

    @Inject
    public CoreWrapper coreWrapper;

    public EditText password1Field;
    public EditText password2Field;
    public Button loginButton;
    public Button saveButton;
    public Button cancelButton;
    public TextView cancelRegisterButton;
    public TextView forgotPasswordButton;
    public TextView descriptionText;
    public TextView titleText2;
    public TextView bodyText;
    public TextView policyText;
    public RelativeLayout policyContainer;
    public Switch privacySwitch;

    /**
     * The lambda in navigateAfterCheck has its own email parameter, which shadows this field, so
     * the field is not what gets passed on.
     */
    public String email;
    public FragmentMode fragmentMode;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setupStatusBar() {
        d.Y0(requireActivity(), true);
    }

    /**
     * Clears the force-password-change flag before passing the activity to d.o0, so the flag is
     * already false for whatever runs next.
     */
    public void onForcePasswordChanged() {
        CoreWrapper wrapper = coreWrapper;
        wrapper.setForcePasswordChange(false);
        d.o0(requireActivity());
    }

    /**
     * loginMode is unboxed inside the callback, so null throws there. Nothing reaches d.e1 until
     * CoreWrapper delivers the email, and requireActivity throws if the fragment has detached by
     * then. Example: true passes ProfileRegisterFragment.FragmentMode.LOGIN, false passes
     * REGISTER, and both pass an empty string, false and null.
     */
    public void navigateAfterCheck(Boolean loginMode) {
        coreWrapper.getLocalEmail(email -> {

            if (loginMode) {
                d.e1(requireActivity(),
                        email, "", false, ProfileRegisterFragment.FragmentMode.LOGIN, null);
            } else {
                d.e1(requireActivity(),
                        email, "", false, ProfileRegisterFragment.FragmentMode.REGISTER, null);
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * The cast requires the presenter's view to be a PasswordFragment. The loading dialog opens
     * before the two requests; catalog success goes to onSaveComplete and failure goes to
     * onFailureIgnored.
     */
    public void bindActions() {
        PasswordPresenter passwordPresenter = presenter;
        ((PasswordFragment) passwordPresenter.view).openHelp();
        passwordPresenter.coreWrapper.getAppConfiguration(AppConfigLogger.INSTANCE);
        passwordPresenter.coreWrapper.getCatalog(
                result -> {
                    passwordPresenter.onSaveComplete(result);
                    return Unit.INSTANCE;
                },
                error -> {
                    passwordPresenter.onFailureIgnored(error);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Always reports on password1Field and moves focus there.
     */
    public final void showFieldError(String error) {
        password1Field.setError(error);
        password1Field.requestFocus();
    }

    public void showMinLengthError() {
        // Passes 4 as the format argument of the string resource.
        showFieldError(getString(R.string.login_expecting_at_least_n_chars, 4));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the orientation lock is applied again after returning from
        // another screen.
        super.onResume();

        // Lock the application to portrait mode.
        requireActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires an AppCompatActivity host. getSupportActionBar returns null when the
        // activity has no action bar, and the hide call would then throw.
        AppCompatActivity baseActivity = ((AppCompatActivity) requireActivity());
        ActionBar actionBar = baseActivity.getSupportActionBar();
        actionBar.hide();
    }

    /**
     * Shows the loading dialog using the context returned by getContext.
     */
    public void openHelp() {
        DialogHelper.showLoadingDialog(getContext());
    }
}
