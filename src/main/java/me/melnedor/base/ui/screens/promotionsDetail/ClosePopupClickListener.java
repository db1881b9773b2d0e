/*
 * Closes the confirm dialog when clicked; the fragment passed to the constructor is not kept.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import me.melnedor.base.utils.DialogHelper;

public class ClosePopupClickListener implements DialogHelper.DialogClickListener {
    public ClosePopupClickListener(PromotionDetailFragment fragment){}

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
    }
}
