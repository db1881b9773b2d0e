package me.melnedor.base.ui.screens.shops.shopdetails

import com.zenrezo.core.domain.poko.catalog.Commerce

/** Thread that loads the commerce details and its visit-list status and dispatches them to the presenter. */
class CommerceLoader(val shopDetails: ShopDetailsFragment) : Thread() {
    /**
     * Both requests are issued back to back without waiting for either callback, so onShopLoaded
     * and onVisitStatusChanged may arrive in either order.
     */
    override fun run() {

        val self = shopDetails.presenter
        val commerceId = shopDetails.shopId

        /**
         * Load the commerce with the specified ID and send it to the presenter.
         */
        val core = self.core

        val onCommerceLoaded: (Commerce) -> Unit = {
            self.onShopLoaded(it)
        }

        core.getCommerceById(
            commerceId,
            callback = onCommerceLoaded
        )

        val onVisitStatusChanged: (Boolean) -> Unit = {
            self.onVisitStatusChanged(it)
        }

        core.existCommerceInVisitList(
            commerceId,
            onVisitStatusChanged
        )
    }
}
