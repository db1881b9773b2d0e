/*
 * Confirm-dialog handler that only dismisses the dialog; its constructor ignores the fragment it
 * is given.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import me.melnedor.base.utils.DialogHelper;

public class CloseDialogClickListener implements DialogHelper.DialogClickListener {
    public CloseDialogClickListener(ShopDetailsFragment shopDetailsFragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
