/*
 * PrettyDialog button callback that dismisses the dialog it was built with; showConfirmDialog uses
 * it for the dismiss button.
 */
package me.melnedor.base.utils;

import libs.mjn.prettydialog.PrettyDialog;

public class DismissDialogListener implements DialogHelper.DialogClickListener {

    public final PrettyDialog dialog;

    public DismissDialogListener(PrettyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
