/*
 * Closes the confirm dialog when clicked, just as ClosePopupClickListener does; the fragment
 * argument is ignored.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import me.melnedor.base.utils.DialogHelper;

public class DismissPopupClickListener implements DialogHelper.DialogClickListener {

    public DismissPopupClickListener(PromotionDetailFragment fragment)
    {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
