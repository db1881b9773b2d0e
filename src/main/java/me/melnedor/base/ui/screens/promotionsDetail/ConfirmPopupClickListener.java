/*
 * Closes the info dialog, not the confirm dialog, when clicked; the constructor ignores its
 * fragment argument.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import me.melnedor.base.utils.DialogHelper;

public class ConfirmPopupClickListener implements DialogHelper.DialogClickListener {
    public ConfirmPopupClickListener(PromotionDetailFragment fragment) {
    }

    @Override
    public void onClick(){
        DialogHelper.dismissInfoDialog();
    }
}
