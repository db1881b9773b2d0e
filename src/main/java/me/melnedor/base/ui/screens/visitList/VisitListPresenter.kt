/*
 * Loads the visit list through CoreWrapper and hands it to the fragment, once on construction and
 * again on each loadVisits call. It casts view to VisitListFragment, so it only works with that
 * class.
 */
package me.melnedor.base.ui.screens.visitList

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import me.melnedor.base.utils.DialogHelper

open class VisitListPresenter(
    @JvmField var view: VisitListMarker,
    @JvmField var coreWrapper: CoreWrapper
) {
    init {
        loadVisits()
    }

    /**
     * Opens the loading dialog first. showVisits closes it and receives the list on success or
     * null on error.
     */
    fun loadVisits() {
        DialogHelper.showLoadingDialog((view as VisitListFragment).context)
        val coreWrapper = coreWrapper
        val callback = { list: List<VisitListItem>? ->
            (view as VisitListFragment).showVisits(list)
        }
        val onError = { _: Throwable ->
            (view as VisitListFragment).showVisits(null)
        }
        coreWrapper.getVisitList(onError, callback)
    }

    fun showImage(url: String?) {
        val headerImage = (view as VisitListFragment).headerImage
        if (headerImage != null) {
            com.google.android.gms.maps.model.d.m1(headerImage, url, null)
        }
    }

    /**
     * Each successful delete triggers a full reload.
     */
    fun onVisitDeleted(item: Unit) {
        loadVisits()
    }

}
