/*
 * On a separate thread, copies the fragment's mode into its presenter. In PROFILE or LOGIN mode it
 * also asks the core for the current user, sending success to onUserLoaded and failure to
 * onUserLoadError.
 */
package me.melnedor.base.ui.screens.profile.register;

import kotlin.Unit;

public class UserLoadThread extends Thread {
    public final ProfileRegisterFragment fragment;

    public UserLoadThread(ProfileRegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProfileRegisterPresenter presenter = fragment.presenter;
        ProfileRegisterFragment.FragmentMode mode = fragment.fragmentMode;
        // The mode is set for every mode, including those that load no user.
        presenter.mode = mode;

        // Only an existing user's data is loaded
        if (mode == ProfileRegisterFragment.FragmentMode.PROFILE
                || mode == ProfileRegisterFragment.FragmentMode.LOGIN) {

            // Both callbacks return Unit.INSTANCE because the core expects Kotlin functions.
            presenter.core.getMe(
                    result -> {
                        presenter.onUserLoaded(result);
                        return Unit.INSTANCE;
                    },
                    result -> {
                        presenter.onUserLoadError(result);
                        return Unit.INSTANCE;
                    }
            );
        }
    }
}
