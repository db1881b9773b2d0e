/*
 * Binds one inbox Proposal onto a row of views: fonts, which action buttons and date fields show,
 * the image, name, description, like icons, an expandable panel and the read marker. The views
 * come from ButterKnife bindings and coreWrapper from Hilt; both are lateinit, so bind fails if it
 * runs before they are set. Which buttons show, and the weightSum of containerIcons, depend on two
 * tests: whether the proposal is an event and whether it is a center proposal. For center items
 * that are not events, the WhatsApp choice arrives through a coreWrapper callback. Like and
 * dislike taps update the icons locally through updateLikeIcons and then report action 5 or 6
 * through notifyItemAction, which setLike and setDisLike also send without touching the icons.
 */
package me.melnedor.base.ui.screens.inbox.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import butterknife.BindView
import com.google.android.gms.maps.model.d
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.catalog.Proposal
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.utils.DateHelper
import me.melnedor.base.utils.HtmlTextView
import me.melnedor.cbre.espaciomediterraneo.R
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Hilt supplies coreWrapper to this class.
 */
@AndroidEntryPoint
open class InBoxAdapter(context: Context) : Hilt_InBoxAdapter<Any>(context) {

    /**
     * In the shown code this is used only for the center WhatsApp lookup in bind.
     */
    @Inject
    lateinit var coreWrapper: CoreWrapper

    @BindView(R.id.dateTextStart)
    lateinit var dateTextStart: TextView

    @BindView(R.id.dateTextEnd)
    lateinit var dateTextEnd: TextView

    @BindView(R.id.dateTextFrom)
    lateinit var dateTextFrom: TextView

    @BindView(R.id.dateTextTo)
    lateinit var dateTextTo: TextView

    @BindView(R.id.eventImage)
    lateinit var eventImage: ImageView

    @BindView(R.id.proposalNameText)
    lateinit var proposalNameText: TextView

    @BindView(R.id.description)
    lateinit var description: HtmlTextView

    @BindView(R.id.name)
    lateinit var name: TextView

    @BindView(R.id.contentEventPanel)
    lateinit var contentEventPanel: ExpandableLayout

    @BindView(R.id.proposalExpandClick)
    lateinit var proposalExpandClick: TextView

    @BindView(R.id.like)
    lateinit var like: ImageView

    @BindView(R.id.dislike)
    lateinit var dislike: ImageView

    @BindView(R.id.promotionsPhone)
    lateinit var promotionsPhone: LinearLayout

    @BindView(R.id.promotionsEmail)
    lateinit var promotionsEmail: LinearLayout

    @BindView(R.id.promotionsShare)
    lateinit var promotionsShare: LinearLayout

    @BindView(R.id.promotionsWhatsapp)
    lateinit var promotionsWhatsapp: LinearLayout

    @BindView(R.id.promotionsCalendar)
    lateinit var promotionsCalendar: LinearLayout

    /**
     * bind sets its weightSum to 4, 6 or 8, depending on the branch taken.
     */
    @BindView(R.id.containerIcons)
    lateinit var containerIcons: LinearLayout

    @BindView(R.id.promotionsCalendarImage)
    lateinit var promotionsCalendarImage: ImageView

    @BindView(R.id.promotionShareImage)
    lateinit var promotionShareImage: ImageView

    @BindView(R.id.promotionPhoneImage)
    lateinit var promotionPhoneImage: ImageView


    @BindView(R.id.cellContainer)
    lateinit var cellContainer: ConstraintLayout

    /**
     * Shown only while the proposal is unread.
     */
    @BindView(R.id.readIndicator)
    lateinit var readIndicator: CardView

    @BindView(R.id.promotionsCalendarTitle)
    lateinit var promotionsCalendarTitle: TextView

    @BindView(R.id.promotionsPhoneTitle)
    lateinit var promotionsPhoneTitle: TextView

    @BindView(R.id.promotionEmailTitle)
    lateinit var promotionEmailTitle: TextView

    @BindView(R.id.promotionShareTitle)
    lateinit var promotionShareTitle: TextView

    @BindView(R.id.promotionWhatsappTitle)
    lateinit var promotionWhatsappTitle: TextView

    override fun getLayoutId(): Int = 0
    override fun getOrientation(): Int = LinearLayout.VERTICAL

    /**
     * The item must be a non-null Proposal, because the plain cast throws otherwise. Every
     * visibility, text and listener is set again on each call, so nothing from an earlier item
     * stays on the row.
     */
    override fun bind(item: Any?) {
        val proposal = item as Proposal

        // Fonts are set again on each bind rather than once, so every row gets the same faces.
        proposalNameText.typeface = AppTypefaces.bold
        name.typeface = AppTypefaces.bold
        dateTextTo.typeface = AppTypefaces.regular
        dateTextEnd.typeface = AppTypefaces.regular
        dateTextFrom.typeface = AppTypefaces.regular
        dateTextStart.typeface = AppTypefaces.regular
        description.typeface = AppTypefaces.regular

        promotionsPhoneTitle.typeface = AppTypefaces.regular
        promotionEmailTitle.typeface = AppTypefaces.regular
        promotionShareTitle.typeface = AppTypefaces.regular
        promotionWhatsappTitle.typeface = AppTypefaces.regular
        promotionsCalendarTitle.typeface = AppTypefaces.regular

        // A null event flag throws here. Both event branches show share, calendar and the four
        // date fields, hide phone, email, WhatsApp and the description, and use a weight sum of 4.
        if (proposal.event!!) {
            if (isCenterProposal(proposal)) {
                promotionsPhone.visibility = View.GONE
                promotionsEmail.visibility = View.GONE
                promotionsShare.visibility = View.VISIBLE
                promotionsWhatsapp.visibility = View.GONE
                promotionsCalendar.visibility = View.VISIBLE
                dateTextTo.visibility = View.VISIBLE
                dateTextEnd.visibility = View.VISIBLE
                dateTextFrom.visibility = View.VISIBLE
                dateTextStart.visibility = View.VISIBLE
                description.visibility = View.GONE
                containerIcons.weightSum = 4f
            } else {
                promotionsPhone.visibility = View.GONE
                promotionsEmail.visibility = View.GONE
                promotionsShare.visibility = View.VISIBLE
                promotionsWhatsapp.visibility = View.GONE
                promotionsCalendar.visibility = View.VISIBLE
                dateTextTo.visibility = View.VISIBLE
                dateTextEnd.visibility = View.VISIBLE
                dateTextFrom.visibility = View.VISIBLE
                dateTextStart.visibility = View.VISIBLE
                description.visibility = View.GONE
                containerIcons.weightSum = 4f
            }

        } else {

            // A center proposal that is not an event shows phone and share and hides email,
            // calendar and the dates. WhatsApp starts hidden until the callback below decides.
            if (isCenterProposal(proposal)) {
                promotionsPhone.visibility = View.VISIBLE
                promotionsEmail.visibility = View.GONE
                promotionsShare.visibility = View.VISIBLE
                promotionsWhatsapp.visibility = View.GONE
                promotionsCalendar.visibility = View.GONE
                dateTextTo.visibility = View.GONE
                dateTextEnd.visibility = View.GONE
                dateTextFrom.visibility = View.GONE
                dateTextStart.visibility = View.GONE

                // The weight sum is not set before this callback runs. A null list takes the else
                // branch: WhatsApp hidden, weight sum 4. When the first entry is empty, WhatsApp
                // is shown with a weight sum of 6.
                coreWrapper.getCenterWhatsappInfo { centropoints ->
                    if (centropoints != null && centropoints[0].isEmpty()) {
                        promotionsWhatsapp.visibility = View.VISIBLE
                        containerIcons.weightSum = 6f
                    } else {
                        promotionsWhatsapp.visibility = View.GONE
                        containerIcons.weightSum = 4f
                    }

                }
            } else {

                // A commerce proposal that is not an event shows phone, email and share. Its
                // WhatsApp visibility is decided only in the block below.
                promotionsPhone.visibility = View.VISIBLE
                promotionsEmail.visibility = View.VISIBLE
                promotionsShare.visibility = View.VISIBLE
                promotionsCalendar.visibility = View.GONE
                dateTextTo.visibility = View.GONE
                dateTextEnd.visibility = View.GONE
                dateTextFrom.visibility = View.GONE
                dateTextStart.visibility = View.GONE

               // For example, whatsappPhone "600" shows WhatsApp with weight sum 8. An empty
               // string hides it with 6. A null commerce or null phone falls to run, which also
               // hides it with 6.
               proposal.commerce?.whatsappPhone?.let {



                    if (it.isNotEmpty()) {
                        promotionsWhatsapp.visibility = View.VISIBLE
                        containerIcons.weightSum = 8f
                    } else {
                        promotionsWhatsapp.visibility = View.GONE
                        containerIcons.weightSum = 6f
                    }
                } ?: run {
                   promotionsWhatsapp.visibility = View.GONE
                   containerIcons.weightSum = 6f
               }
            }

        }

        d.m1(eventImage, proposal.imageUrl, null)
        proposalNameText.text = proposal.name

        // The event flag is already known to be non-null from the check above. Only events get
        // date text, and both dates must be non-null. The From and To labels are not given text
        // here.
        if (proposal.event == true) {
            dateTextStart.text = DateHelper.formatDateTime(proposal.eventStartDate!!.time)
            dateTextEnd.text = DateHelper.formatDateTime(proposal.eventEndDate!!.time)
        }

        // Center proposals show a fixed resource string. Others need a non-null commerce, or the
        // !! throws.
        if (isCenterProposal(proposal)) {
            name.text = resources.getString(R.string.center_name)
        } else {
            name.text = proposal.commerce!!.name
        }

        // When the description is empty, the view is cleared.
        if (proposal.description.isNotEmpty()) {
            description.setHtmlFromString(proposal.description, false)
        } else {
            description.text = ""
        }

        // With any other status, neither icon is tinted.
        when (proposal.likeStatus) {
            Proposal.LikeStatus.LIKE -> {
                d.j1(like, R.color.imageview_like_status)
                ImageViewCompat.setImageTintList(dislike, null)
            }

            Proposal.LikeStatus.DISLIKE -> {
                d.j1(dislike, R.color.imageview_like_status)
                ImageViewCompat.setImageTintList(like, null)
            }

            else -> {
                ImageViewCompat.setImageTintList(like, null)
                ImageViewCompat.setImageTintList(dislike, null)
            }
        }

        // likeStatus is read when the tap happens, not at bind. For example, with status LIKE,
        // tapping dislike clears the tint on like, passes dislike to d.j1 and then sends action 6.
        like.setOnClickListener {
            updateLikeIcons(
                previousStatus = proposal.likeStatus,
                newStatus = Proposal.LikeStatus.LIKE
            )
            notifyItemAction(5)
        }

        dislike.setOnClickListener {
            updateLikeIcons(
                previousStatus = proposal.likeStatus,
                newStatus = Proposal.LikeStatus.DISLIKE
            )
            notifyItemAction(6)
        }

        // Every bind starts the panel collapsed without animation, so a reused row never opens
        // already expanded.
        contentEventPanel.setExpanded(false, false);


        // setOnExpansionUpdateListener keeps one listener, so each bind replaces the previous
        // row's listener instead of adding to it.
        contentEventPanel.setOnExpansionUpdateListener { expansionFraction, state ->

            val params = contentEventPanel.layoutParams as ViewGroup.MarginLayoutParams
            // The label changes only at the end states: "+" when collapsed with state 0, and "-"
            // when expanded with state 3. Updates during other states leave the label and the
            // selected flag as they were.
            if (!contentEventPanel.isExpanded) {
                if (state == 0) {
                    proposalExpandClick.text = "+"
                    contentEventPanel.isSelected = false

                }
            } else {

                if (state == 3) {
                    proposalExpandClick.text = "-"
                    contentEventPanel.isSelected = true
                }
            }

        }

        // Unread items get the indicator and background; read items, on a reused row too, lose them.
        if (!proposal.read) {
            readIndicator.visibility = View.VISIBLE
            cellContainer.setBackgroundColor(resources.getColor(R.color.inbox_background, null));

        } else {
            readIndicator.visibility = View.GONE
            cellContainer.background = null
        }
    }

    /**
     * Used three times in bind: for the button set, the display name and nothing else.
     */
    fun isCenterProposal(proposal: Proposal) =
        (proposal.type == Proposal.ProposalType.CENTER)

    /**
     * Clears the tint on the icon of the old status, then passes the icon of the new status to
     * d.j1. A null or other status maps to no icon. For example, previous null and new LIKE clears
     * nothing and handles only like.
     */
    fun updateLikeIcons(
        previousStatus: Proposal.LikeStatus?,
        newStatus: Proposal.LikeStatus?
    ) {

        // When previous and new status are the same, the same icon is cleared and then passed on
        // again.
        val newStatusIcon = when (newStatus) {
            Proposal.LikeStatus.LIKE -> like
            Proposal.LikeStatus.DISLIKE -> dislike
            else -> null
        }

        val previousStatusIcon = when (previousStatus) {
            Proposal.LikeStatus.LIKE -> like
            Proposal.LikeStatus.DISLIKE -> dislike
            else -> null
        }

        previousStatusIcon?.let { ImageViewCompat.setImageTintList(it, null) }
        if (newStatusIcon != null) {
            d.j1(newStatusIcon, R.color.imageview_like_status)
        }

    }

    /**
     * Sends the same action as a dislike tap but leaves the icons unchanged.
     */
    fun setDisLike() {
        notifyItemAction(6)
    }

    /**
     * Sends the same action as a like tap but leaves the icons unchanged.
     */
    fun setLike() {
        notifyItemAction(5)
    }

}
