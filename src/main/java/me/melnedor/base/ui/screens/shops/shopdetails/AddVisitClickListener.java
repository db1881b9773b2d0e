/*
 * Confirm-dialog handler that closes the dialog, sends a visit-list item for the fragment's
 * current shop to the presenter's core, and shows a toast. On success the shop is reloaded through
 * presenter.onShopReloaded, and errors go to ShopDetailsPresenter.onError.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.widget.Toast;

import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class AddVisitClickListener implements DialogHelper.DialogClickListener {


    public final ShopDetailsFragment fragment;

    public AddVisitClickListener(ShopDetailsFragment shopDetailsFragment){
        fragment = shopDetailsFragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();

        // Presenter and shop are read at click time, so both must already be set on the fragment.
        ShopDetailsPresenter presenter = fragment.presenter;
        Commerce shop = fragment.shop;
        VisitListItem item = new VisitListItem(null, shop, null);
        presenter.core.manageVisitList(item, result -> presenter.onShopReloaded(shop, result),
                ShopDetailsPresenter::onError);
        // The toast does not depend on which callback runs.
        Toast.makeText(fragment.getContext(), fragment.getResources().getText(R.string.visit_toast_add_visit_commerce), Toast.LENGTH_SHORT).show();
    }
}
