/*
 * Shows one store ticket's details and lets the user zoom its photo to full screen. onCreate
 * installs this fragment's OnViewChangedNotifier and reads the ticket from the arguments,
 * onCreateView supplies the content view, and onViewCreated fires the notifier. That notifier runs
 * onViewChanged, which looks up the child views, wires the zoom button, starts the ticket image
 * download through the presenter and fills in the text, status and activity rows. The zoom handler
 * keeps its bounds, scale, animator and PhotoViewAttacher in AppTypefaces, so that state outlives
 * the click. onDestroyView drops all view references, and the next onViewChanged binds them again.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import java.util.HashMap
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.utils.AnimatorClearListener
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.PhotoTapListener
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import uk.co.senab.photoview.PhotoViewAttacher

class UserTicketDetailFragment2(
) : UserTicketDetailHiltBase(), HasViews, OnViewChangedListener {
    /**
     * Root of this fragment's views. internalFindViewById searches only inside it, so every lookup
     * gives null while it is null, which is before onCreateView and after onDestroyView.
     */
    @JvmField
    var contentView_: View? = null
    /**
     * onCreate registers this instance as the listener on this notifier, and onViewCreated fires
     * it to run onViewChanged.
     */
    @JvmField
    val onViewChangedNotifier_ = OnViewChangedNotifier()

    init {
        HashMap<Any, Any>()
    }

    /**
     * Runs once for each created view, after contentView_ is set, so the lookups below can find
     * the layout's children.
     */
    override fun onViewChanged(hasViews: HasViews) {
        zoomedImageView =
            hasViews.internalFindViewById(R.id.zoomedImage)
        zoomButton =
            hasViews.internalFindViewById(R.id.zoom)
        ticketImage =
            hasViews.internalFindViewById(R.id.ticket_image)
        rejectedText = hasViews.internalFindViewById(R.id.store_ticket_rejected)
        dateText = hasViews.internalFindViewById(R.id.store_ticket_date)
        commerceNameText =
            hasViews.internalFindViewById(R.id.store_ticket_commerce_name)
        prizeText =
            hasViews.internalFindViewById(R.id.store_ticket_prize)
        statusText =
            hasViews.internalFindViewById(R.id.store_ticket_status)
        codeText =
            hasViews.internalFindViewById(R.id.store_ticket_code)
        commerceImage =
            hasViews.internalFindViewById(R.id.commerce_image)
        mainScrollView = hasViews.internalFindViewById(R.id.mainConstraintTicketDetail)
        activitiesTitleText = hasViews.internalFindViewById(R.id.activities_title)
        activitiesLayout = hasViews.internalFindViewById(R.id.activities)
        val zoomButton = zoomButton
        // The click listener is attached only when the layout has a zoom button.
        if (zoomButton != null) {
            zoomButton.setOnClickListener {
                // Copies the drawable the ticket image already holds into the zoomed view and
                // hides the scroll content. If nothing has loaded yet, getDrawable gives null and
                // the zoomed view stays empty.
                zoomedImageView.setImageDrawable(ticketImage.getDrawable())
                mainScrollView.setVisibility(View.GONE)
                zoomed = true
                (requireActivity() as AppCompatActivity).supportActionBar!!.hide()
                // An enabled callback tied to this fragment's lifecycle sends Back presses to
                // BackPressedCallback while the image is zoomed.
                requireActivity().onBackPressedDispatcher.addCallback(
                    this@UserTicketDetailFragment2, BackPressedCallback(this@UserTicketDetailFragment2, true)
                )
                // Animates the ticket image from its on-screen bounds into the full-size zoomed view
                val startView: View = ticketImage
                val zoomedView: ImageView = zoomedImageView
                AppTypefaces.zoomListener = ZoomListener(this@UserTicketDetailFragment2)
                AppTypefaces.zoomedView = zoomedView
                // A zoom still animating from an earlier click is cancelled before the shared
                // bounds and scale are overwritten.
                val runningAnimator = AppTypefaces.currentAnimator
                if (runningAnimator != null) {
                    runningAnimator.cancel()
                }
                AppTypefaces.photoViewAttacher = PhotoViewAttacher(zoomedView)
                AppTypefaces.startBounds = Rect()
                AppTypefaces.finalBounds = Rect()
                val globalOffset = Point()
                // startBounds gets the ticket image's visible rect in window coordinates.
                // finalBounds gets the rect of the zoomed view's parent, and globalOffset gets
                // that parent's top-left corner.
                startView.getGlobalVisibleRect(AppTypefaces.startBounds)
                (zoomedView.parent as ViewGroup).getGlobalVisibleRect(AppTypefaces.finalBounds, globalOffset)
                // Subtracting the parent's offset makes both rects relative to the parent, which
                // is the space the x and y properties animate in.
                AppTypefaces.startBounds.offset(-globalOffset.x, -globalOffset.y)
                AppTypefaces.finalBounds.offset(-globalOffset.x, -globalOffset.y)
                val startScale: Float
                // The aspect ratios decide which side sets the scale, and the start rect is
                // stretched along its other side to match the final aspect. Example: final
                // 1080x1920 and start 400x400 give 0.5625 > 1, which is false, so startScale =
                // 400/1080 ≈ 0.37. Then deltaHeight = (1920*0.37 - 400)/2 ≈ 155.6, top and bottom
                // move out by that amount, and the start rect becomes about 400x711.
                if (AppTypefaces.finalBounds.width().toFloat() / AppTypefaces.finalBounds.height() >
                    AppTypefaces.startBounds.width().toFloat() / AppTypefaces.startBounds.height()
                ) {
                    // The final rect is wider for its height, so the heights set the scale and the
                    // start rect is widened equally on both sides.
                    startScale = AppTypefaces.startBounds.height().toFloat() / AppTypefaces.finalBounds.height()
                    val deltaWidth =
                        (AppTypefaces.finalBounds.width() * startScale - AppTypefaces.startBounds.width()) / 2.0f
                    val bounds = AppTypefaces.startBounds
                    bounds.left = (bounds.left - deltaWidth).toInt()
                    bounds.right = (bounds.right + deltaWidth).toInt()
                } else {
                    startScale = AppTypefaces.startBounds.width().toFloat() / AppTypefaces.finalBounds.width()
                    val deltaHeight =
                        (AppTypefaces.finalBounds.height() * startScale - AppTypefaces.startBounds.height()) / 2.0f
                    val bounds = AppTypefaces.startBounds
                    bounds.top = (bounds.top - deltaHeight).toInt()
                    bounds.bottom = (bounds.bottom + deltaHeight).toInt()
                }
                zoomedView.visibility = View.VISIBLE
                // With the pivot at the top-left corner, scaling grows from the same point the x
                // and y animators move, so the image stays aligned with the animated bounds.
                zoomedView.pivotX = 0.0f
                zoomedView.pivotY = 0.0f
                zoomedView.visibility = View.VISIBLE
                // All five animators run together: alpha goes from 0 to 1, x and y move from the
                // start rect's corner to the final rect's, and scaleX and scaleY go from
                // startScale to 1. The set lasts 200 ms and decelerates.
                val animatorSet = AnimatorSet()
                val fadeIn = ObjectAnimator.ofFloat(zoomedView, "alpha", 0.0f, 1.0f)
                val builder = animatorSet.play(fadeIn)
                builder.with(
                    ObjectAnimator.ofFloat(
                        zoomedView, "x",
                        AppTypefaces.startBounds.left.toFloat(), AppTypefaces.finalBounds.left.toFloat()
                    )
                )
                builder.with(
                    ObjectAnimator.ofFloat(
                        zoomedView, "y",
                        AppTypefaces.startBounds.top.toFloat(), AppTypefaces.finalBounds.top.toFloat()
                    )
                )
                builder.with(ObjectAnimator.ofFloat(zoomedView, "scaleX", startScale, 1.0f))
                builder.with(ObjectAnimator.ofFloat(zoomedView, "scaleY", startScale, 1.0f))
                animatorSet.setDuration(200L)
                animatorSet.setInterpolator(DecelerateInterpolator())
                animatorSet.addListener(AnimatorClearListener())
                animatorSet.start()
                // Kept in AppTypefaces so the next zoom can cancel it. startScale is stored beside
                // the bounds.
                AppTypefaces.currentAnimator = animatorSet
                AppTypefaces.startScale = startScale
                AppTypefaces.photoViewAttacher.setOnPhotoTapListener(PhotoTapListener())
            }
        }
        val ticketPresenter = presenter
        val currentTicket = ticket
        // With an image URL, a loading dialog opens and the download's result or error goes to the
        // presenter's onImageDownloaded or onImageError. Without one, showTicketImage(null) runs
        // at once. Both paths cast the presenter's view to UserTicketDetailFragment.
        if (currentTicket.imageUrl != null) {
            DialogHelper.showLoadingDialog((ticketPresenter.view as UserTicketDetailFragment).context)
            val coreWrapper = ticketPresenter.coreWrapper
            val imageUrl = currentTicket.imageUrl!!
            val callback = { image: String -> ticketPresenter.onImageDownloaded(image) }
            val onError = { error: Throwable -> ticketPresenter.onImageError(error) }
            coreWrapper.downloadImage(imageUrl, onError, callback)
        } else {
            (ticketPresenter.view as UserTicketDetailFragment).showTicketImage(null)
        }
        codeText.typeface = AppTypefaces.boldTypeface
        prizeText.typeface = AppTypefaces.boldTypeface
        commerceNameText.typeface = AppTypefaces.regularTypeface
        dateText.typeface = AppTypefaces.regularTypeface
        rejectedText.typeface = AppTypefaces.regularTypeface
        dateText.typeface = AppTypefaces.regularTypeface
        statusText.typeface = AppTypefaces.boldTypeface
        activitiesTitleText.typeface = AppTypefaces.boldTypeface
        activitiesTitleText.text = resources.getString(R.string.store_ticket_activities)
        codeText.text = ticket.code
        prizeText.setText("${ticket.price} \u20AC")
        // ticketDate must be set, or the !! throws. The base's dateFormat formats the date's time
        // value.
        dateText.text = dateFormat.format(ticket.ticketDate!!.time)
        commerceNameText.text = ticket.commerceName
        val commerceImageUrl = ticket.commerceImageUrl
        // The commerce image is loaded only when a URL exists. Otherwise the view keeps its layout
        // default.
        if (commerceImageUrl != null) {
            com.google.android.gms.maps.model.d.n1(commerceImage, commerceImageUrl)
        }
        // Ticket state ordinals: 1 pending, 2 redeemable, 3 redeemed, 4 rejected
        when (ticket.storeTicketState?.ordinal) {
            // Only this branch shows rejectedText. An ordinal not listed here, or a null state,
            // leaves the status text and background as the layout has them.
            4 -> {
                statusText.text = resources.getString(R.string.store_ticket_rejected)
                statusText.setBackgroundResource(R.drawable.store_ticket_rejected)
                rejectedText.visibility = View.VISIBLE
            }
            2 -> {
                statusText.text = resources.getString(R.string.store_ticket_redeemable)
                statusText.setBackgroundResource(R.drawable.store_ticket_redeemable)
            }
            3 -> {
                statusText.text = resources.getString(R.string.store_ticket_redeemed)
                statusText.setBackgroundResource(R.drawable.store_ticket_redeemed)
            }
            1 -> {
                statusText.text = resources.getString(R.string.store_ticket_pending)
                statusText.setBackgroundResource(R.drawable.store_ticket_pending)
            }
        }
        val rejectStatus = ticket.storeTicketRejectStatus
        // The reason is filled in only when a reject status exists. Ordinal 4 uses the free-text
        // rejectDescription and keeps the layout text when that is null. Other listed ordinals map
        // to fixed strings, and any ordinal not listed changes nothing.
        if (rejectStatus != null) {
            when (rejectStatus.ordinal) {
                0 -> rejectedText.text =
                    resources.getString(R.string.store_ticket_rejected_duplicated)
                1 -> rejectedText.text =
                    resources.getString(R.string.store_ticket_rejected_illegible)
                2 -> rejectedText.text =
                    resources.getString(R.string.store_ticket_rejected_modified)
                3 -> rejectedText.text =
                    resources.getString(R.string.store_ticket_rejected_othercenter)
                4 -> {
                    val rejectDescription = ticket.rejectDescription
                    if (rejectDescription != null) {
                        rejectedText.text = rejectDescription
                    }
                }
                5 -> rejectedText.text =
                    resources.getString(R.string.store_ticket_rejected_outofdate)
            }
        }
        // Each activity adds one bold 14sp row prefixed with a dash, so "Cinema" shows as "-
        // Cinema". A null or empty list adds no rows.
        for (activity in ticket.activities.orEmpty()) {
            val activityName = TextView(context)
            activityName.text = "- $activity"
            activityName.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 14f
            )
            activityName.typeface = AppTypefaces.boldTypeface
            activitiesLayout.addView(activityName)
        }
    }

    /**
     * Order matters here. This fragment's notifier is made current so that
     * registerOnViewChangedListener attaches this listener to it. Arguments are injected before
     * super.onCreate, and the previous notifier is restored afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectArguments()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * The ticket is read only when the "ticketDomain" key is present. With no arguments or no key,
     * ticket keeps its earlier value.
     */
    private fun injectArguments() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("ticketDomain")) {
                ticket =
                    args.getParcelable<UserStoreTicket>("ticketDomain")
            }
            if (args.containsKey("campaignId")) {
                args.getLong("campaignId")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view from the base class is used when it supplies one. Otherwise the ticket layout is
        // inflated without attaching it, and the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_user_ticket_detail, container, false)
        }
        return contentView_
    }

    /**
     * Clears every view reference after the base cleanup so the old view tree is not held. The
     * next onViewChanged binds them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
        zoomedImageView = null
        zoomButton = null
        ticketImage = null
        rejectedText = null
        dateText = null
        statusText = null
        commerceNameText = null
        prizeText = null
        codeText = null
        commerceImage = null
        mainScrollView = null
        activitiesTitleText = null
        activitiesLayout = null
    }

    /**
     * Fires the notifier after the base setup, which runs onViewChanged now that contentView_ is
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Gives null when there is no content view to search.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        val view = contentView_
        return if (view == null) null else view.findViewById<T>(id)
    }

    /**
     * Collects arguments through FragmentBuilder and returns a UserTicketDetailFragment2 that
     * carries them, so injectArguments finds "ticketDomain" in onCreate.
     */
    class Builder : FragmentBuilder<Builder, UserTicketDetailFragment>() {
        override fun build(): UserTicketDetailFragment {
            val fragment = UserTicketDetailFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }
}
