package me.melnedor.base.ui.screens.login.loginfragment;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.CoreWrapper$setUserSessionAsNotExpired$1;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

/**
 * Dialog listener that marks the stored user session as not expired and then closes the info
 * dialog. It does not wait for a result.
 */
public class LoginCallbackClick implements DialogHelper.DialogClickListener {

    public final LoginFragmentLogic fragment;

    public LoginCallbackClick(LoginFragmentLogic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        CoreWrapper wrapper = fragment.coreWrapper;
        d.W0(wrapper.scope, null, null,
                new CoreWrapper$setUserSessionAsNotExpired$1(wrapper, null), 3, null);
        DialogHelper.dismissInfoDialog();
    }
}
