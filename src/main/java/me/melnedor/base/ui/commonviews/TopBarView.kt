/*
 * Supplies the custom view that replaces an activity's action bar content, with left, right and
 * action buttons, an icon, a title and an inbox button. configureActionBar builds the view through
 * the generated TopBarView_, sets each child's visibility, icon and typeface and the background
 * according to the TopBarType, keeps the callback weakly, and installs the view to fill the
 * support action bar. The inbox button lives in the companion, so configureActionBar,
 * updateBadgeVisibility and setBadgeCount all act on one button shared by every bar. For
 * HOME_INBOX, the button's visibility is handed to the app configuration instead of being set to
 * GONE.
 */
package me.melnedor.base.ui.commonviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import me.melnedor.base.common.widgets.BadgeDrawable
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById
import java.lang.ref.WeakReference
import javax.inject.Inject

@EViewGroup
open class TopBarView : InjectableConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    /**
     * Held weakly so the bar does not keep the callback's owner alive; get() may return null once
     * that owner is collected.
     */
    var callback: WeakReference<TopBarCallback>? = null

    /**
     * Starts as EMPTY and is overwritten by configureActionBar with the type the bar was set up
     * for.
     */
    var type = TopBarType.EMPTY

    @ViewById
    lateinit var leftButton: ImageButton

    @ViewById
    lateinit var rightButton: ImageButton

    @ViewById
    lateinit var actionButton: android.widget.Button

    @ViewById
    lateinit var iconView: ImageView

    @ViewById
    lateinit var title: TextView

    /**
     * configureActionBar uses it only for HOME_INBOX, to fetch the local app configuration.
     */
    @Inject
    lateinit var coreWrapper: CoreWrapper

    companion object {
        /**
         * One field for the whole class rather than one per view: whichever binding assigns it
         * last decides which button every call below touches, and reading it before any assignment
         * throws.
         */
        @ViewById
        lateinit var inboxButton: ImageButton

        // Shows the inbox button only when the proposal inbox is enabled in the app configuration
        fun updateBadgeVisibility(appConfiguration: AppConfiguration) {
            // A missing proposalInbox module counts as disabled, which hides the button.
            val inboxEnabled = appConfiguration.modules.proposalInbox?.enabled ?: false
            inboxButton.setVisibility(if (inboxEnabled) VISIBLE else GONE)
        }

        @JvmStatic
        fun configureActionBar(
            activity: AppCompatActivity,
            type: TopBarType,
            title: CharSequence?,
            backButtonEnabled: Boolean,
            callback: TopBarCallback?,
        ) {
            // Without a support action bar, the method returns before building any view.
            val supportActionBar = activity.supportActionBar ?: return
            // The generated subclass inflates the layout and binds the @ViewById fields, so the
            // children used below are ready.
            val barView = TopBarView_.build(activity)
            barView.type = type
            // Types without a branch fall through to the empty else and keep the inflated
            // defaults; the callback, title and action bar setup after the when still run for
            // them.
            when (type) {
                TopBarType.EMPTY -> {
                    // Every listed type except HOME_INBOX hides the shared inbox button, which
                    // hides it for any bar that uses it.
                    inboxButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.actionButton.setVisibility(GONE)
                    barView.iconView.setVisibility(GONE)
                    barView.title.setVisibility(GONE)
                }

                // HOME_WITH_SEARCH, VISIT_POINT and FIDELIZATION differ from HOME only in the
                // right button, and PROPOSALS only in the back icon. The title is INVISIBLE rather
                // than GONE, so it keeps its space in the layout while the icon shows.
                TopBarType.HOME -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_menu))
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                TopBarType.SUBSCREEN -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_back))
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(GONE)
                    barView.title.setVisibility(View.VISIBLE)
                    barView.title.setTypeface(AppTypefaces.titleTypeface)
                    // SUBSCREEN is the only branch that paints the bar with the accent colour;
                    // every other branch that sets a background makes it transparent.
                    barView.background =
                        ColorDrawable(barView.resources.getColor(R.color.main_accent))
                }

                TopBarType.PROPOSALS -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_back))
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                TopBarType.HOME_WITH_SEARCH -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(View.VISIBLE)
                    barView.rightButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_search))
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            barView.context,
                            R.drawable.ic_menu,
                        ),
                    )
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                TopBarType.VISIT_POINT -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(View.VISIBLE)
                    barView.rightButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_add))
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            barView.context,
                            R.drawable.ic_menu,
                        ),
                    )
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                // The information icon is loaded into the right button while it stays GONE, so
                // showing it later needs only a visibility change.
                TopBarType.FIDELIZATION -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.rightButton.setImageDrawable(
                        ContextCompat.getDrawable(barView.context, R.drawable.btn_informacion_normal),
                    )
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            barView.context,
                            R.drawable.ic_menu,
                        ),
                    )
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                // This branch and LOYALTY_ROOT leave the left button's visibility, the title and
                // its typeface untouched, so those keep what the inflated layout gives them. The
                // two branches differ only in the back or menu icon.
                TopBarType.PACV_TICKET -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(View.VISIBLE)
                    barView.rightButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_receipt))
                    barView.leftButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            barView.context,
                            R.drawable.ic_back,
                        ),
                    )
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                TopBarType.LOYALTY_ROOT -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(View.VISIBLE)
                    barView.rightButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_receipt))
                    barView.leftButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            barView.context,
                            R.drawable.ic_menu,
                        ),
                    )
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                TopBarType.HOME_INBOX -> {
                    // Passes updateBadgeVisibility as the handler for the local app configuration
                    // instead of setting the inbox button's visibility here.
                    barView.coreWrapper.getLocalAppConfiguration(::updateBadgeVisibility)
                    barView.rightButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_menu))
                    barView.actionButton.setVisibility(View.VISIBLE)
                    barView.iconView.setVisibility(View.VISIBLE)
                    barView.title.setVisibility(View.INVISIBLE)
                    barView.title.setTypeface(AppTypefaces.defaultTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                // Like SUBSCREEN, but the action button is hidden and the background stays
                // transparent.
                TopBarType.INBOX -> {
                    inboxButton.setVisibility(GONE)
                    barView.rightButton.setVisibility(GONE)
                    barView.leftButton.setVisibility(View.VISIBLE)
                    barView.leftButton.setImageDrawable(ContextCompat.getDrawable(barView.context, R.drawable.ic_back))
                    barView.actionButton.setVisibility(GONE)
                    barView.iconView.setVisibility(GONE)
                    barView.title.setVisibility(View.VISIBLE)
                    barView.title.setTypeface(AppTypefaces.titleTypeface)
                    barView.background = ColorDrawable(Color.TRANSPARENT)
                }

                else -> {}
            }

            // The callback is wrapped even when it is null, so the field is never null after
            // configuration, though its get() can return null.
            barView.callback = WeakReference(callback)
            // A null title leaves the layout's text unchanged; the visibility set above still
            // applies.
            if (title != null) {
                barView.title.setText(title)
            }
            supportActionBar.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // setDisplayOptions replaces every flag with DISPLAY_SHOW_CUSTOM alone, so it has to
            // run before setDisplayHomeAsUpEnabled, or it would clear the up flag.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar.setDisplayHomeAsUpEnabled(backButtonEnabled)
            // -1 is MATCH_PARENT, so the bar fills the action bar in both width and height.
            supportActionBar.setCustomView(barView, ActionBar.LayoutParams(-1, -1))
        }
    }

    /**
     * The inbox button's drawable must be a LayerDrawable or the cast throws, and
     * setDrawableByLayerId takes effect only if a layer with id ic_badge exists. A BadgeDrawable
     * already in that layer is reused; otherwise a new one is made with this view's context. For
     * example, count 3 shows the badge with 3, and count 0 or below hides it.
     */
    fun setBadgeCount(count: Int) {
        val icon = inboxButton.drawable as LayerDrawable

        var badge: BadgeDrawable
        val reuse = icon.findDrawableByLayerId(R.id.ic_badge)
        if (reuse != null && reuse is BadgeDrawable) {
            badge = reuse
        } else {
            badge = BadgeDrawable(context)
        }

        badge.count = count
        badge.visible = count > 0
        badge.invalidateSelf()

        // mutate() gives this drawable its own state, so the badge change does not reach other
        // drawables loaded from the same resource; the drawable is then set on the button again.
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_badge, badge)
        inboxButton.setImageDrawable(icon)
    }

    /**
     * Receives attach, detach and click events for a bar; the bar holds it only through its weak
     * callback field.
     */
    interface TopBarCallback {
        fun onTopBarAttached(topBarView: TopBarView)

        fun onTopBarDetached(topBarView: TopBarView)

        fun onTopBarClicked(topBarView: TopBarView)
    }
}
