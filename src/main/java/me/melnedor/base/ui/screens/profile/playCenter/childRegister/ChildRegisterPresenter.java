/*
 * Handles the two outcomes of a child registration request. Both close the loading dialog; success
 * then hides the keyboard, and failure shows the registration error message. Both return kotlin
 * Unit, so they can serve as callbacks that expect a Kotlin function result.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.content.Context;

import com.zenrezo.core.CoreWrapper;

import kotlin.Unit;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ChildRegisterPresenter {

    public ChildRegisterView view;
    public CoreWrapper coreWrapper;


    public ChildRegisterPresenter (Context context, ChildRegisterView view, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    public Unit onRegisterSuccess(Unit unit) {
        DialogHelper.dismissLoadingDialog();
        ((ChildRegisterFragment)this.view).hideKeyboard();

        return Unit.INSTANCE;
    }

    public Unit onRegisterError(Throwable throwable) {
        DialogHelper.dismissLoadingDialog();
        // Reads the context from the view, so the fragment has to be attached when this error
        // arrives.
        DialogHelper.showInfo(((ChildRegisterFragment)this.view).getContext(), R.string.child_register_view_register_error);

        return Unit.INSTANCE;
    }
}
