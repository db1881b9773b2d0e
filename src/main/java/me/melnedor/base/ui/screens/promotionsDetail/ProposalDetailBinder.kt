package me.melnedor.base.ui.screens.promotionsDetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.maps.model.d
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.data.db.entities.FeedbackType
import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.poko.catalog.ExtraAttribute
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.catalog.Proposal.LikeStatus
import me.melnedor.base.utils.DateHelper
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import java.text.DateFormat
import java.util.Locale

/**
 * Every UI call casts view to PromotionDetailFragment, so the view passed in must be that
 * fragment.
 */
class ProposalDetailBinder {
    var mProposal: Proposal? = null
    private var context: Context? = null
    private var view: PromotionDetailView? = null
    private var core: CoreWrapper? = null
    var detailCode: String? = null

    constructor(context: Context, view: PromotionDetailView, core: CoreWrapper) {
        this.context = context
        this.view = view
        this.core = core
    }

    // region PROPOSAL FEEDBACK
    fun onEventAdded(unit: Unit) {
        DialogHelper.showInfoWithTitle(
            (view as PromotionDetailFragment).context,
            R.string.success,
            R.string.view_proposal_event_added
        )
    }

    fun onEventAddFailed(throwable: Throwable) {
        DialogHelper.showInfoWithTitle(
            (view as PromotionDetailFragment).context,
            R.string.error_dialog_title,
            R.string.view_proposal_event_not_added
        )
    }


    /**
     * Only the CENTER type counts as a center proposal; every other type is treated as a commerce
     * proposal, which bindProposal expects to have a non-null commerce.
     */
    fun isCenterProposal(proposal: Proposal): Boolean {
        return proposal.type == Proposal.ProposalType.CENTER
    }
    /**
     * The Unit parameter lets this act as a completion callback; it re-queries the visit list
     * instead of assuming the new state.
     */
    fun refreshVisitStatus(proposal: Proposal, unit: Unit) {
        checkVisitStatus(proposal.id)
    }

    fun updateVisitButton(userHasProposalInVisitList: Boolean) {
        val fragment: PromotionDetailFragment = view as PromotionDetailFragment
        // The loading flag mirrors whether the proposal is already in the visit list.
        fragment.loading = userHasProposalInVisitList
        if (userHasProposalInVisitList) {
            fragment.removeButton.setBackgroundResource(R.drawable.button_delete_visit)
            fragment.removeButton.text = fragment.resources.getText(R.string.visit_remove_visit)
        } else {
            fragment.removeButton.setBackgroundResource(R.drawable.button_login)
            fragment.removeButton.text = fragment.resources.getText(R.string.visit_add_visit)
        }
    }

    fun setLikeStatus(status: LikeStatus) {
        val proposal: Proposal = mProposal!!
        // Re-selecting the current status does nothing, so feedback and the dialog fire once per
        // change; mProposal must be set.
        if (proposal.likeStatus != status) {
            proposal.likeStatus = status
            when (status) {
                LikeStatus.LIKE -> {
                    core!!.setLikeStatusToProposal(
                        LikeStatus.LIKE,
                        proposal.id
                    )
                    core!!.saveFeedback(FeedbackType.LIKE, proposal.id.toString())
                    DialogHelper.showInfoWithTitle(
                        (view as PromotionDetailFragment).getFragmentContext(),
                        R.string.view_proposal_liked_title,
                        R.string.view_proposal_liked
                    )
                }
                LikeStatus.DISLIKE -> {
                    core!!.setLikeStatusToProposal(
                        LikeStatus.DISLIKE,
                        proposal.id
                    )
                    core!!.saveFeedback(FeedbackType.DISLIKE, proposal.id.toString())
                    DialogHelper.showInfoWithTitle(
                        (view as PromotionDetailFragment).getFragmentContext(),
                        R.string.view_proposal_disliked_title,
                        R.string.view_proposal_disliked
                    )
                }
            }
        }
    }

    /**
     * On error the throwable is only logged and the button keeps its previous state.
     */
    fun checkVisitStatus(proposalId: Long) {
        this.core!!
            .existProposalInVisitList(proposalId,
                { throwable -> logError(throwable) }
            ) { userHasProposalInVisitList ->
                updateVisitButton(userHasProposalInVisitList)
            }
    }

    companion object {

        @SuppressLint("StringFormatInvalid")
        fun bindProposal(state: ProposalDetailBinder, proposal: Proposal) {
            val context: PromotionDetailFragment = state!!.view as PromotionDetailFragment
            val commerce: Commerce? = proposal.commerce
            val commerceImageUrl = proposal.imageUrl
            // Set movie banner
            if (commerce != null && commerce.categoryId == state!!.context!!.resources.getInteger(R.integer.categories_cinema)) {
                if (context.getIconView() != null && context.getImageSix() != null) {
                    context.getIconView().setVisibility(View.VISIBLE)
                    context.getImageSix().setVisibility(View.GONE)
                    d.m1(context.getIconView(), commerceImageUrl, null)
                }
            } else {
                if (context.getIconView() != null && context.getImageSix() != null) {
                    context.getIconView().setVisibility(View.GONE)
                    context.getImageSix().setVisibility(View.VISIBLE)
                    d.m1(context.getImageSix(), commerceImageUrl, null)
                }
            }

            // If proposal is an event set it's date
            if (proposal.getEvent()) {
                // Labels three and four hold the event start, labels one and two the end.
                val startDate: String = DateHelper.formatDateTime(proposal.eventStartDate.time)
                context.getLabelThree().setVisibility(View.VISIBLE)
                context.getLabelFour().setVisibility(View.VISIBLE)
                context.getLabelFour().setText(startDate)

                val endDate: String = DateHelper.formatDateTime(proposal.eventEndDate.time)
                context.getLabelOne().setVisibility(View.VISIBLE)
                context.getLabelTwo().setVisibility(View.VISIBLE)
                context.getLabelTwo().setText(endDate)
            } else {
                context.getLabelOne().setVisibility(View.GONE)
                context.getLabelTwo().setVisibility(View.GONE)
                context.getLabelThree().setVisibility(View.GONE)
                context.getLabelFour().setVisibility(View.GONE)
            }

            // If coupon text is set, show price layout
            if (proposal.couponText != null) {
                context.getPriceLayout().setVisibility(View.VISIBLE)

                // If coupon was used then display the header layout, not the action layout
                if (proposal.couponUsed != null) {
                    // Display header layout
                    context.getActionLayout().setVisibility(View.GONE)
                    context.getHeaderLayout().setVisibility(View.VISIBLE)
                    context.getCouponUsedDateText()
                        .setText(
                            DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                                .format(proposal.couponUsed.time)
                        )
                } else {
                    // Display action layout
                    context.getActionLayout().setVisibility(View.VISIBLE)
                    context.getHeaderLayout().setVisibility(View.GONE)
                    // The first element of the getTimeAgo result is written into the dislikes
                    // text.
                    val upd: Array<String> = DateHelper.getTimeAgo(
                        context.getResources(),
                        proposal.lastUpdateTime.timeInMillis
                    )
                    context.getDislikesText().setText(upd[0])

                    // If no coupons remaining, hide the action layout
                    val countVal: Long = proposal.couponUsageLimit - proposal.couponUsages
                    context.getCountText()
                        .setText(String.format(Locale.getDefault(), "%d", countVal))
                    if (countVal == 0L) {
                        context.getActionLayout().setVisibility(View.GONE)
                    }
                }

                // Set coupon valid until period date
                context.getActionText().setText(
                    context.getString(
                        R.string.proposal_detail_coupon_valid_until,
                        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                            .format(proposal.endDate.time)
                    )
                )
            } else {
                context.getPriceLayout().setVisibility(View.GONE)
                context.getActionText().setVisibility(View.GONE)
            }

            // Set proposal name
            context.getLabelFive().setText(proposal.name)
            // Set proposal description
            context.getDescriptionView().setHtmlFromString(proposal.description, false)

            // Check if the commerce has contact info
            val isFull: Boolean =
                (!state!!.isCenterProposal(proposal)) && !commerce!!.getContactInfo().isNullOrEmpty()

            // isFull short-circuits, so commerce is only dereferenced for non-center proposals,
            // which also need a commerce for the title here.
            if (!state!!.isCenterProposal(proposal)) {
                // Set commerce name
                context.getTitleText().setText(proposal.commerce!!.name)
            } else {
                // Set center name
                context.getTitleText().setText(state!!.context!!.getString(R.string.center_name))
            }

            // Show/Hide action buttons depending on event and center proposals
            if (proposal.getEvent()) {
                // Events show images three and five with a weight sum of 4, whether center or
                // commerce.
                if (state!!.isCenterProposal(proposal)) {
                    context.getImageOne().setVisibility(View.GONE)
                    context.getImageTwo().setVisibility(View.GONE)
                    context.getImageThree().setVisibility(View.VISIBLE)
                    context.getImageFour().setVisibility(View.GONE)
                    context.getImageFive().setVisibility(View.VISIBLE)
                    context.getAttributesContainer().setWeightSum(4f)
                } else {
                    context.getImageOne().setVisibility(View.GONE)
                    context.getImageTwo().setVisibility(View.GONE)
                    context.getImageThree().setVisibility(View.VISIBLE)
                    context.getImageFour().setVisibility(View.GONE)
                    context.getImageFive().setVisibility(View.VISIBLE)
                    context.getAttributesContainer().setWeightSum(4f)
                }
            } else {
                // Non-event center proposals show images one and three, weight sum 4.
                if (state!!.isCenterProposal(proposal)) {
                    context.getImageOne().setVisibility(View.VISIBLE)
                    context.getImageTwo().setVisibility(View.GONE)
                    context.getImageThree().setVisibility(View.VISIBLE)

                    context.getImageFour().setVisibility(View.GONE)
                    context.getImageFive().setVisibility(View.GONE)
                    context.getAttributesContainer().setWeightSum(4f)
                } else {
                    context.getImageOne().setVisibility(View.VISIBLE)
                    context.getImageTwo().setVisibility(View.VISIBLE)
                    context.getImageThree().setVisibility(View.VISIBLE)
                    context.getImageFive().setVisibility(View.GONE)
                    // The contact image appears only when the commerce has non-empty contact info,
                    // raising the weight sum from 6 to 8.
                    if (isFull) {
                        // Show the contact button only if the commerce has contact info
                        context.getImageFour().setVisibility(View.VISIBLE)
                        context.getAttributesContainer().setWeightSum(8f)
                    } else {
                        context.getImageFour().setVisibility(View.GONE)
                        context.getAttributesContainer().setWeightSum(6f)
                    }
                }
            }

            // Only LIKE and DISLIKE tint a button and update the view model; any other status
            // leaves both buttons as they are.
            when (proposal.likeStatus) {
                LikeStatus.LIKE -> {
                    d.j1(context.getLikeButton(), R.color.imageview_like_status)
                    context.getViewModel().setLikeStatus(LikeStatus.LIKE)
                }
                LikeStatus.DISLIKE -> {
                    d.j1(context.getDislikeButton(), R.color.imageview_like_status)
                    context.getViewModel().setLikeStatus(LikeStatus.DISLIKE)
                }
            }

            // Set extra attributes
            val extraAttributes: MutableList<ExtraAttribute>? = proposal.getExtraAttributes()
            // Cleared first so binding the same container again does not stack duplicate attribute
            // rows.
            context.getExtraAttributes().removeAllViews()
            if (extraAttributes != null && !extraAttributes.isEmpty()) {
                context.getExtraAttributes().setVisibility(View.VISIBLE)
                for (charAttribute: ExtraAttribute? in extraAttributes) {
                    context.getExtraAttributes().addAttribute(charAttribute, context.getFragmentContext(), context.getViewModel().proposal.getName())
                }
            } else {
                context.getExtraAttributes().setVisibility(View.GONE)
            }

            // Register the proposal view
            state!!.core!!.saveFeedback(FeedbackType.VIEW, state!!.mProposal!!.id.toString())
        }

        /**
         * The throwable is ignored; only a fixed message is logged.
         */
        private fun logError(throwable: Throwable) {
            Log.e("Error", "error")
        }
    }
}
