/*
 * Password recovery screen that gets a CoreWrapper injected by its Hilt base class and works with
 * a PasswordRecoveryPresenter. onViewCreated sets up the top bar and creates the presenter.
 * onClick is reached from the reset dialog and acts only when that presenter reports the password
 * as recovered. The top-bar callbacks and lifecycle overrides add no behaviour.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenrezo.core.CoreWrapper;

import javax.inject.Inject;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;

public class PasswordRecoveryFragment extends HiltFragment implements
        PasswordRecoveryView, DialogInterface.OnClickListener, TopBarView.TopBarCallback {

    /**
     * Filled during onAttach by the injection in the base class, so it is already set when
     * onViewCreated builds the presenter.
     */
    @Inject public CoreWrapper core;

    public PasswordRecoveryPresenter presenter;

    public String email;
    public EditText emailInput;

    /**
     * Not retained across configuration changes, so each new instance creates its own presenter.
     */
    public PasswordRecoveryFragment() {
        // Required empty public constructor.
        setRetainInstance(false);
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires requireActivity() to return a MainActivity.
        TopBarView.Companion.configureActionBar((MainActivity) requireActivity(), TopBarType.SUBSCREEN, null, false, this);

        // An existing presenter is kept, so its recovered and isSending state survives a new view
        // on the same instance.
        if (presenter == null) {
            presenter = new PasswordRecoveryPresenter(this, core);
        }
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A presenter created here starts with recovered false, so the check below does nothing
        // for it.
        if (presenter == null) {
            presenter = new PasswordRecoveryPresenter(this, core);
        }
        // Only once the password was reset
        if (presenter.recovered) {
            dagger.hilt.android.internal.d.Z0(requireActivity());
        }
    }
}
