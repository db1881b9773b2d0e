/*
 * Confirm-dialog handler whose only effect is dismissing the dialog; the fragment passed to the
 * constructor is not kept.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import me.melnedor.base.utils.DialogHelper;

public class CancelDialogClickListener implements DialogHelper.DialogClickListener {
    public CancelDialogClickListener(ShopDetailsFragment shopDetailsFragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
