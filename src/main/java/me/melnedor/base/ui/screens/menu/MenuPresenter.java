/*
 * Presenter for the slide menu whose methods each return kotlin.Unit. Both the view and the screen
 * references are cast to MenuSlideFragment, so both must be that fragment. It builds the menu list
 * from the app configuration, binds user data into the header, and carries out the logout steps:
 * dismissing dialogs, signing out of Facebook and Google when tokens exist, and closing the menu.
 */
package me.melnedor.base.ui.screens.menu;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.data.utils.facebook.FacebookHelper;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.MenuButton;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import dagger.hilt.android.internal.d;

import me.melnedor.base.ui.entities.MenuButtonItem;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class MenuPresenter {
    public MenuView view;
    public MenuHost screen;
    public CoreWrapper core;

    public MenuPresenter(MenuView view, MenuHost screen, CoreWrapper core) {
        this.view = view;
        this.screen = screen;
        this.core = core;
    }

    public kotlin.Unit loadMenuButtons(Context context, AppConfiguration conf) {
        MenuButton logout;

        // TAO buttons are skipped. All others replace any existing items, in configuration
        // order, so each answer of the configuration lists each button once.
        ((MenuSlideFragment) screen).menuItems.clear();
        for (MenuButton button : conf.getMenuButtons()) {
            if (button.getViewType() != MenuButton.MenuButtonType.TAO)
                ((MenuSlideFragment) screen).menuItems.add(new MenuButtonItem(button, false, false));
        }

        // The logout entry is built here with id 0, the localized label and the logout icon, and
        // appended after all configured buttons; for example buttons A, a TAO button and B give A,
        // B, logout.
        logout = new MenuButton(0, MenuButton.MenuButtonType.LOGOUT, context.getResources().getString(R.string.options_menu_log_out), null, context.getResources().getDrawable(R.drawable.menu_logout), null, null, null, null, "", null, "");
        ((MenuSlideFragment) screen).menuItems.add(new MenuButtonItem(logout, false, true));

        ((MenuSlideFragment) screen).selectHomeButton();
        // selectHomeButton runs only after the list is complete, logout item included.
        return kotlin.Unit.INSTANCE;
    }

    public kotlin.Unit showUser(User user) {
        ((MenuSlideFragment) view).bindUser(user);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * After the user-data dialog's save: both dialogs close and the header shows the saved user.
     */
    public kotlin.Unit onUserUpdated(kotlin.Unit result) {
        // DialogHelper.alertDialog must be set when this runs; the header is then rebound from the
        // fragment's own user field, and the callback result is ignored.
        DialogHelper.dismissLoadingDialog();
        DialogHelper.alertDialog.dismiss();
        ((MenuSlideFragment) view).bindUser(((MenuSlideFragment) view).user);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Logout completion only dismisses the loading dialog; the result argument is ignored.
     */
    public kotlin.Unit logout(kotlin.Unit result) {
        if ((MenuSlideFragment) view == null) {
            throw null;
        }
        DialogHelper.dismissLoadingDialog();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Needs the fragment attached, since each requireActivity call throws IllegalStateException
     * otherwise; d.Q runs before the pop and d.Z0 after it.
     */
    public kotlin.Unit closeMenu(kotlin.Unit result) {
        Fragment fragment = (MenuSlideFragment) view;
        d.Q(fragment.requireActivity());
        // Pops the activity's framework FragmentManager back stack, not the AndroidX manager that
        // owns this fragment.
        fragment.requireActivity().getFragmentManager().popBackStack();
        d.Z0(fragment.requireActivity());
        return kotlin.Unit.INSTANCE;
    }

    public kotlin.Unit resetMainScreen(String token) {
        // Only a non-null token triggers signOutGoogle; the host activity must be a MainActivity
        // or the cast throws ClassCastException.
        if (token != null) {
            MenuView view = this.view;
            MainActivity mainActivity = (MainActivity) ((MenuSlideFragment) view).requireActivity();
            mainActivity.signOutGoogle();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Static because it uses only the helper passed in, not presenter state; it logs out only when
     * a non-null token was returned.
     */
    public static kotlin.Unit clearFacebookSession(FacebookHelper facebookHelper, String token) {
        if (token != null) {
            facebookHelper.logOut();
        }
        return kotlin.Unit.INSTANCE;
    }
}
