/*
 * Confirm action of the logout dialog: it closes the dialog, hides the given menu item, clears the
 * default SharedPreferences, then asks the core for the Facebook and Google tokens and to log out.
 */
package me.melnedor.base.ui.screens.menu;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrezo.core.data.utils.facebook.FacebookHelper;

import me.melnedor.base.ui.entities.MenuButtonItem;
import me.melnedor.base.utils.DialogHelper;

public class LogoutClickListener implements DialogHelper.DialogClickListener {

    public final MenuSlideFragment fragment;
    public final MenuButtonItem item;

    public LogoutClickListener(MenuSlideFragment fragment, MenuButtonItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        item.visible = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
        // clear() removes every key in the default preferences file, not only login data; apply()
        // writes it asynchronously.
        prefs.edit().clear().apply();
        MenuPresenter presenter = fragment.presenter;

        FacebookHelper facebookHelper = fragment.facebookHelper;
        // The token callbacks sign out of Facebook and Google only when a non-null token is
        // returned; the logout callback closes the menu.
        presenter.core.getFacebookToken(token -> MenuPresenter.clearFacebookSession(facebookHelper,token));
        presenter.core.getGoogleToken(token-> presenter.resetMainScreen(token));
        presenter.core.logout(closeMenu -> presenter.closeMenu(closeMenu));
    }
}
