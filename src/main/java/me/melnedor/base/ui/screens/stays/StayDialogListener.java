/*
 * Dialog button handler for the stay screen: a click finishes the screen with RESULT_OK, then
 * dismisses the info dialog.
 */
package me.melnedor.base.ui.screens.stays;

import me.melnedor.base.utils.DialogHelper;

public class StayDialogListener implements DialogHelper.DialogClickListener {

    public final StayFragment fragment;

    public StayDialogListener(StayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.closeWithResult();
        DialogHelper.dismissInfoDialog();
    }
}
