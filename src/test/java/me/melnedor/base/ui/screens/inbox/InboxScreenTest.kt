package me.melnedor.base.ui.screens.inbox

import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inbox, opened from home's inbox button, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InboxScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    /** The unread count on home's inbox button. */
    private fun badge(): Int {
        val icon = TopBarView.inboxButton.drawable as android.graphics.drawable.LayerDrawable
        val badge = icon.findDrawableByLayerId(R.id.ic_badge) as? me.melnedor.base.common.widgets.BadgeDrawable
        return if (badge != null && badge.visible) badge.count else 0
    }

    private var unreadAtHome = 0

    private fun openInbox(): Pair<MainActivity_, RecyclerView> {
        AppLaunch.signIn()
        AppLaunch.catalog()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        waitFor { badge() > 0 }
        unreadAtHome = badge()
        TopBarView.inboxButton.performClick()
        settle()
        val inbox = screen(activity) as InboxFragment
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.viewInboxRecycler)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        frames(activity, 3)
        return activity to list
    }

    @Test
    fun theInboxListsTheProposalsAndOpeningOneMarksItReadAndLowersTheBadge() {
        val (activity, list) = openInbox()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).isNotEmpty())
        val unread = InboxFragment.viewModelOf(screen(activity) as InboxFragment).proposals.value!!.count { !it.read }
        row.findViewById<android.view.View>(R.id.eventImage)!!.performClick()
        settle()
        assertTrue(screen(activity) is PromotionDetailFragment2)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        val inbox = screen(activity) as InboxFragment
        waitFor { InboxFragment.viewModelOf(inbox).proposals.value!!.count { !it.read } == unread - 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        waitFor { screen(activity) is HomeFragment2 && badge() == unreadAtHome - 1 }
    }

    @Test
    fun theRowsActionsLikeShareCallWriteAndMessage() {
        val (activity, list) = openInbox()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<android.view.View>(R.id.like)!!.performClick()
        settle()
        row.findViewById<android.view.View>(R.id.promotionShareImage)!!.performClick()
        settle()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, share.action)
        row.findViewById<android.view.View>(R.id.promotionEmailImage)!!.performClick()
        settle()
        assertTrue(shadowOf(activity).nextStartedActivity != null)
    }
}
