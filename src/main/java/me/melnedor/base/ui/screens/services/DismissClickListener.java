/*
 * Confirm-dialog click handler that only closes DialogHelper's confirm dialog. The fragment passed
 * to its constructor is not kept.
 */
package me.melnedor.base.ui.screens.services;

import me.melnedor.base.utils.DialogHelper;

public class DismissClickListener implements DialogHelper.DialogClickListener {

    public DismissClickListener(ServicesFragment servicesFragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
