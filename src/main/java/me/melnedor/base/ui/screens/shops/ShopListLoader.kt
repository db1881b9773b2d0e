/*
 * Loads the shop list for a ShopsView on a background thread started by the constructor. The
 * filter is chosen in this order: zone id, then zone name, then all commerces. Each of the three
 * callbacks shows the shops and hides the loading indicator.
 */
package me.melnedor.base.ui.screens.shops

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.catalog.Commerce

class ShopListLoader {
    private var listView: ShopsView? = null
    private var zoneId: Long? = null
    private var zone: String? = null
    private var core: CoreWrapper? = null

    constructor(listView: ShopsView?, zoneId: Long?, zone: String?, core: CoreWrapper?) {
        this.listView = listView
        this.zoneId = zoneId
        this.zone = zone
        this.core = core
        // The loading indicator is shown on the calling thread before the thread starts; listView
        // must be non-null.
        listView!!.showLoading()
        val mThread = Thread {

            if (zoneId != null) {
                val cats: ArrayList<Long> = ArrayList<Long>()
                // The zone id is wrapped as a one-element category list.
                cats.add(zoneId)
                core!!.getCommercesByCategories(cats, ::onCommercesById)
            } else if (zone != null) {
                core!!.getCommercesByZone(zone
                ) { commerces ->
                    onCommercesByZone(commerces)
                }
            } else {
                core!!.getCommerces(::onAllCommerces)
            }
        }
        mThread.start()

    }

    /**
     * These callbacks touch the view on whatever thread the core calls them back on.
     */
    fun onAllCommerces(commerces: List<Commerce>) {
        this.listView!!.showShops(commerces)
        this.listView!!.hideLoading()
    }


    fun onCommercesById(commerces: List<Commerce>) {
        this.listView!!.showShops(commerces)
        this.listView!!.hideLoading()
    }

    fun onCommercesByZone(commerces: List<Commerce>) {
        this.listView!!.showShops(commerces)
        this.listView!!.hideLoading()
    }
}
