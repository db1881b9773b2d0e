/*
 * Fills a PromotionDetailFragment from a Proposal and handles the follow-up actions of liking,
 * disliking, visit-list checks and event-add results. The static bindProposal reads both the
 * proposal and the binder's fields. It toggles image, date, coupon, action-button and
 * extra-attribute views, then records a VIEW feedback. setLikeStatus writes the status to the
 * proposal and the core and shows a dialog. checkVisitStatus asks the core about the visit list
 * and routes the answer to updateVisitButton. Every method casts view to PromotionDetailFragment,
 * so that is the only view type these methods work with.
 */
package me.melnedor.base.ui.screens.promotionsDetail

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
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

class ProposalDetailBinder {
    /**
     * Must be set before setLikeStatus or bindProposal runs; both dereference it with !!.
     */
    @JvmField var proposal: Proposal? = null
    @JvmField var context: Context? = null
    @JvmField var view: PromotionDetailView? = null
    @JvmField var core: CoreWrapper? = null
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

    /**
     * The throwable is not inspected; any failure shows the same generic dialog.
     */
    fun onEventAddFailed(throwable: Throwable) {
        DialogHelper.showInfoWithTitle(
            (view as PromotionDetailFragment).context,
            R.string.error_dialog_title,
            R.string.view_proposal_event_not_added
        )
    }


    fun isCenterProposal(proposal: Proposal): Boolean {
        return proposal.type == Proposal.ProposalType.CENTER
    }
    /**
     * The unit argument is ignored, so this can serve as a completion callback that re-queries
     * visit membership for the same proposal id.
     */
    fun refreshVisitStatus(proposal: Proposal, unit: Unit) {
        checkVisitStatus(proposal.id)
    }

    fun updateVisitButton(userHasProposalInVisitList: Boolean) {
        val fragment: PromotionDetailFragment = view as PromotionDetailFragment
        // The fragment's loading flag is set to the membership result, not cleared.
        fragment.loading = userHasProposalInVisitList
        if (userHasProposalInVisitList) {
            fragment.addToVisitButton.setBackgroundResource(R.drawable.button_delete_visit)
            fragment.addToVisitButton.text = fragment.resources.getText(R.string.visit_remove_visit)
        } else {
            fragment.addToVisitButton.setBackgroundResource(R.drawable.button_login)
            fragment.addToVisitButton.text = fragment.resources.getText(R.string.visit_add_visit)
        }
    }

    fun setLikeStatus(status: LikeStatus) {
        // LIKE and DISLIKE each persist the status, save matching feedback and show a dialog; any
        // other status only changes the local proposal.
        val proposal: Proposal = this.proposal!!
        // Re-selecting the current status does nothing, so feedback and the dialog fire once per
        // change; proposal must be set.
        if (proposal.likeStatus != status) {
            // The status is stored before the core calls, so a repeated call with the same value
            // returns early even if those calls failed.
            proposal.likeStatus = status
            when (status) {
                LikeStatus.LIKE -> {
                    core!!.setLikeStatusToProposal(
                        LikeStatus.LIKE,
                        proposal.id
                    )
                    core!!.saveFeedback(FeedbackType.LIKE, proposal.id.toString())
                    DialogHelper.showInfoWithTitle(
                        (view as PromotionDetailFragment).context,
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
                        (view as PromotionDetailFragment).context,
                        R.string.view_proposal_disliked_title,
                        R.string.view_proposal_disliked
                    )
                }
                else -> {}
            }
        }
    }

    fun checkVisitStatus(proposalId: Long) {
        // Errors go to logError and the boolean result goes to updateVisitButton, which swaps
        // between remove and add styling.
        this.core!!
            .existProposalInVisitList(proposalId,
                { throwable -> logError(throwable) }
            ) { userHasProposalInVisitList ->
                updateVisitButton(userHasProposalInVisitList)
            }
    }

    companion object {

        @SuppressLint("StringFormatInvalid")
        @JvmStatic
        fun bindProposal(state: ProposalDetailBinder, proposal: Proposal) {
            // The named context is really the fragment; the binder passed as state provides the
            // Android context, core and stored proposal.
            val context: PromotionDetailFragment = state!!.view as PromotionDetailFragment
            val commerce: Commerce? = proposal.commerce
            val commerceImageUrl = proposal.imageUrl
            // Set movie banner
            if (commerce != null && commerce.categories.orEmpty().any { it.id == state!!.context!!.resources.getInteger(R.integer.categories_cinema).toLong() }) {
                if (context.cinemaImage != null && context.imageProposal != null) {
                    context.cinemaImage.setVisibility(View.VISIBLE)
                    context.imageProposal.setVisibility(View.GONE)
                    Picasso.get().load(commerceImageUrl).into(context.cinemaImage)
                }
            } else {
                if (context.cinemaImage != null && context.imageProposal != null) {
                    context.cinemaImage.setVisibility(View.GONE)
                    context.imageProposal.setVisibility(View.VISIBLE)
                    Picasso.get().load(commerceImageUrl).into(context.imageProposal)
                }
            }

            // If proposal is an event set it's date
            if (proposal.event) {
                // Events must have both start and end dates, or the !! throws.
                val startDate: String = DateHelper.formatDateTime(proposal.eventStartDate!!.time)
                context.dateFrom.setVisibility(View.VISIBLE)
                context.dateStart.setVisibility(View.VISIBLE)
                context.dateStart.setText(startDate)

                val endDate: String = DateHelper.formatDateTime(proposal.eventEndDate!!.time)
                context.dateTo.setVisibility(View.VISIBLE)
                context.dateEnd.setVisibility(View.VISIBLE)
                context.dateEnd.setText(endDate)
            } else {
                context.dateTo.setVisibility(View.GONE)
                context.dateEnd.setVisibility(View.GONE)
                context.dateFrom.setVisibility(View.GONE)
                context.dateStart.setVisibility(View.GONE)
            }

            // If coupon text is set, show price layout
            if (proposal.couponText != null) {
                context.couponLayout.setVisibility(View.VISIBLE)

                // If coupon was used then display the header layout, not the action layout
                if (proposal.couponUsed != null) {
                    // Display header layout
                    context.redeemLayout.setVisibility(View.GONE)
                    context.alreadyRedeemedLayout.setVisibility(View.VISIBLE)
                    context.couponRedeemedDate
                        .setText(
                            DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                                .format(proposal.couponUsed.time)
                        )
                } else {
                    // Display action layout
                    context.redeemLayout.setVisibility(View.VISIBLE)
                    context.alreadyRedeemedLayout.setVisibility(View.GONE)
                    val upd: Array<String> = DateHelper.getTimeAgo(
                        context.getResources(),
                        proposal.lastUpdateTime.timeInMillis
                    )
                    // Only the first element of the getTimeAgo result is displayed.
                    context.couponTimeAmount.setText(upd[0])

                    // If no coupons remaining, hide the action layout
                    val countVal: Long = proposal.couponUsageLimit!! - proposal.couponUsages!!
                    context.couponRemainingAmount
                        .setText(String.format(Locale.getDefault(), "%d", countVal))
                    if (countVal == 0L) {
                        context.redeemLayout.setVisibility(View.GONE)
                    }
                }

                // Set coupon valid until period date
                context.couponValidTimeText.setText(
                    context.getString(
                        R.string.proposal_detail_coupon_valid_until,
                        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                            .format(proposal.endDate.time)
                    )
                )
            } else {
                // Without a coupon, both the layout and the validity text are hidden.
                context.couponLayout.setVisibility(View.GONE)
                context.couponValidTimeText.setVisibility(View.GONE)
            }

            // Set proposal name
            context.nameText.setText(proposal.name)
            // Set proposal description
            context.descriptionText.setHtmlFromString(proposal.description, false)

            // Check if the commerce has contact info
            val isFull: Boolean =
                (!state!!.isCenterProposal(proposal)) && !commerce!!.whatsappPhone.isNullOrEmpty()

            // Center proposals show the fixed center_name string instead of a commerce name, so
            // their commerce is not read here.
            if (!state!!.isCenterProposal(proposal)) {
                // Set commerce name
                context.shopNameText.setText(proposal.commerce!!.name)
            } else {
                // Set center name
                context.shopNameText.setText(state!!.context!!.getString(R.string.center_name))
            }

            // Show/Hide action buttons depending on event and center proposals
            if (proposal.event) {
                // Both event branches set identical visibility: share and calendar only.
                if (state!!.isCenterProposal(proposal)) {
                    context.phoneImage.setVisibility(View.GONE)
                    context.emailImage.setVisibility(View.GONE)
                    context.shareImage.setVisibility(View.VISIBLE)
                    context.whatsappImage.setVisibility(View.GONE)
                    context.calendarImage.setVisibility(View.VISIBLE)
                    context.imageContainer.setWeightSum(4f)
                } else {
                    context.phoneImage.setVisibility(View.GONE)
                    context.emailImage.setVisibility(View.GONE)
                    context.shareImage.setVisibility(View.VISIBLE)
                    context.whatsappImage.setVisibility(View.GONE)
                    context.calendarImage.setVisibility(View.VISIBLE)
                    context.imageContainer.setWeightSum(4f)
                }
            } else {
                // In every branch the weight sum is twice the number of visible buttons. Two
                // buttons give 4, three give 6, and four (with WhatsApp) give 8.
                if (state!!.isCenterProposal(proposal)) {
                    context.phoneImage.setVisibility(View.VISIBLE)
                    context.emailImage.setVisibility(View.GONE)
                    context.shareImage.setVisibility(View.VISIBLE)

                    context.whatsappImage.setVisibility(View.GONE)
                    context.calendarImage.setVisibility(View.GONE)
                    context.imageContainer.setWeightSum(4f)
                } else {
                    context.phoneImage.setVisibility(View.VISIBLE)
                    context.emailImage.setVisibility(View.VISIBLE)
                    context.shareImage.setVisibility(View.VISIBLE)
                    context.calendarImage.setVisibility(View.GONE)
                    // isFull is short-circuited, so commerce!! is evaluated only for non-center
                    // proposals, and those must have a commerce.
                    if (isFull) {
                        // Show the contact button only if the commerce has contact info
                        context.whatsappImage.setVisibility(View.VISIBLE)
                        context.imageContainer.setWeightSum(8f)
                    } else {
                        context.whatsappImage.setVisibility(View.GONE)
                        context.imageContainer.setWeightSum(6f)
                    }
                }
            }

            // Tints the saved choice and passes it to the binder. setLikeStatus acts only if the
            // binder's proposal holds a different status, so when it is this same object no dialog
            // or feedback fires.
            when (proposal.likeStatus) {
                LikeStatus.LIKE -> {
                    context.likeButton.setColorFilter(ContextCompat.getColor(context.requireContext(), R.color.imageview_like_status))
                    context.binder.setLikeStatus(LikeStatus.LIKE)
                }
                LikeStatus.DISLIKE -> {
                    context.dislikeButton.setColorFilter(ContextCompat.getColor(context.requireContext(), R.color.imageview_like_status))
                    context.binder.setLikeStatus(LikeStatus.DISLIKE)
                }
                else -> {}
            }

            // Set extra attributes
            val extraAttributes: List<ExtraAttribute>? = proposal.extraAttributes
            // Existing rows are cleared first so that rebinding does not append duplicates.
            context.extraAttributesLayout.removeAllViews()
            if (extraAttributes != null && !extraAttributes.isEmpty()) {
                context.extraAttributesLayout.setVisibility(View.VISIBLE)
                for (charAttribute: ExtraAttribute? in extraAttributes) {
                    // Each row is labelled with the binder's proposal name, not with the proposal
                    // argument.
                    context.extraAttributesLayout.addExtraAttribute(charAttribute, context.requireActivity(), context.binder.proposal!!.name)
                }
            } else {
                context.extraAttributesLayout.setVisibility(View.GONE)
            }

            // Register the proposal view
            state!!.core!!.saveFeedback(FeedbackType.VIEW, state!!.proposal!!.id.toString())
        }

        @JvmStatic
        fun logError(throwable: Throwable) {
            Log.e("Error", "error")
        }
    }
}
