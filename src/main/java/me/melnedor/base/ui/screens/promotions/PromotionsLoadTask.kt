/*
 * A worker thread that asks the presenter's core for promotion proposals and hands the results
 * back. When run, it picks a query from the presenter's state: a category id if one is set,
 * otherwise the fragment tag. Most callbacks feed the presenter through loadCenterProposals and/or
 * updateProposalList. The cinema query instead goes to showProposals, which pushes results
 * straight to the fragment. Cases with nothing to load only dismiss the loading dialog.
 */
package me.melnedor.base.ui.screens.promotions

import com.zenrezo.core.domain.poko.catalog.Proposal
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

class PromotionsLoadTask : Thread {
    /**
     * The presenter supplies the query inputs (categoryId, fragmentTag, storeId, userType), the
     * core and the view; every use asserts it is non-null.
     */
    private var state: PromotionsPresenter? = null

    constructor(state: PromotionsPresenter) {
        this.state = state
    }

    fun showProposals(proposals: List<Proposal>) {
        // The presenter's view must be a PromotionsFragment, or this cast throws. The loading
        // dialog is closed before the results are shown.
        val fragment: PromotionsFragment = state!!.view as PromotionsFragment
        DialogHelper.dismissLoadingDialog()
        fragment.setSearchResults(proposals)
    }

    override fun run() {
        // A category id takes precedence: when it is set, the fragment tag is ignored, and one
        // result feeds both the center list and the proposal list.
        if (state!!.categoryId != null) {
            state!!.core.getProposalsByCategory(
                state!!.categoryId!!
            ) { proposals ->
                state!!.loadCenterProposals(proposals)
                state!!.updateProposalList(proposals)
            }
        } else {
            // HOME, MOF and EVENTS issue two independent requests whose callbacks are not ordered
            // here. Cinema reads its category id from an integer resource and bypasses the
            // presenter. SHOPS queries by storeId. Unknown tags only dismiss the loading dialog.
            when (state!!.fragmentTag) {
                "FRAGMENT_TAG_HOME", "FRAGMENT_TAG_MOF", "FRAGMENT_TAG_EVENTS" -> {
                    state!!.core.getEventProposals { proposals ->
                        state!!.updateProposalList(proposals)
                    }
                    state!!.core.getProposals(false
                    ) { proposals ->
                        state!!.loadCenterProposals(proposals)
                    }
                }
                "FRAGMENT_TAG_CINEMA" -> state!!.core.getProposalsByCategory(
                    state!!.context.resources
                        .getInteger(R.integer.categories_cinema).toLong(),
                    this::showProposals
                )
                "FRAGMENT_TAG_SHOPS" ->
                    state!!.core.getProposalsByCommerce(
                        state!!.storeId
                    ) { proposals ->
                        state!!.loadCenterProposals(proposals)
                    }
                "FRAGMENT_TAG_PROFILE", "FRAGMENT_TAG_VIP" ->
                    if (state!!.userType != null) {
                        state!!.core
                            .getProposalsByUserType(state!!.userType!!
                            ) { proposals -> state!!.loadCenterProposals(proposals) }
                    } else {
                        // With no user type there is nothing to query, so the dialog is closed
                        // here instead of by a callback.
                        DialogHelper.dismissLoadingDialog()
                    }
                else -> DialogHelper.dismissLoadingDialog()
            }
        }
    }
}
