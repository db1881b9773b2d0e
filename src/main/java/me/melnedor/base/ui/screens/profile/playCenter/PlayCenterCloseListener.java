/*
 * Dialog click handler that only dismisses the confirm dialog; the fragment passed to its
 * constructor is not stored.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

import me.melnedor.base.utils.DialogHelper;

public class PlayCenterCloseListener implements DialogHelper.DialogClickListener {

    public PlayCenterCloseListener(PlayCenterFragment playCenterFragment) {

    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
