/*
 * Confirm-dialog handler that closes the dialog, sends a visit-list item for the current shop to
 * the presenter's core, and shows the remove toast. It builds the same item and makes the same
 * call as AddVisitClickListener, so the add or remove direction is decided by manageVisitList and
 * not here.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.widget.Toast;

import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class RemoveVisitClickListener implements DialogHelper.DialogClickListener {


    public final ShopDetailsFragment fragment;

    public RemoveVisitClickListener(ShopDetailsFragment shopDetailsFragment){
        fragment = shopDetailsFragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();

        ShopDetailsPresenter presenter = fragment.presenter;
        // Presenter and shop are read at click time, so both must already be set on the fragment.
        Commerce shop = fragment.shop;
        VisitListItem item = new VisitListItem(null, shop, null);
        presenter.core.manageVisitList(item, result -> presenter.onShopReloaded(shop, result),
                ShopDetailsPresenter::onError);
        // Only this message differs from the add handler.
        Toast.makeText(fragment.getContext(), fragment.getResources().getText(R.string.visit_toast_remove_visit_commerce), Toast.LENGTH_SHORT).show();
    }
}
