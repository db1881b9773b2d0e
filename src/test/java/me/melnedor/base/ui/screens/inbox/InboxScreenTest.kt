/*
 * Checks the inbox screen under Robolectric, with a new BackendServer for each test. openInbox
 * edits the server's private seed to mark chosen proposals for the inbox, then signs in and
 * launches. It records the unread badge on the top bar's inbox button in unreadAtHome, opens the
 * inbox and returns the activity and its list. Tests then read the inbox view model through
 * InboxFragment.viewModelOf, tap views in the rows, and inspect the intents or dialogs that
 * follow. row scrolls a named proposal into view and returns its laid-out row.
 */
package me.melnedor.base.ui.screens.inbox

import android.Manifest
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import me.melnedor.base.ui.screens.promotions.DeviceCalendar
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
        // The inbox button's drawable is a layer list, and the badge layer is looked up by its id.
        // A missing or hidden badge counts as 0.
        val icon = TopBarView.inboxButton.drawable as android.graphics.drawable.LayerDrawable
        val badge = icon.findDrawableByLayerId(R.id.ic_badge) as? me.melnedor.base.common.widgets.BadgeDrawable
        return if (badge != null && badge.visible) badge.count else 0
    }

    /**
     * Records the badge as it was at home before the inbox opened, so a test can check that it
     * drops by one after a proposal is read.
     */
    private var unreadAtHome = 0

    /** Opens the inbox from home, with the seed's proposals [inInbox] shown there too. */
    private fun openInbox(vararg inInbox: Int): Pair<MainActivity_, RecyclerView> {
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject
        // Only proposals whose id is in inInbox get show_in_inbox set. With no ids, nothing is
        // changed.
        seed.getAsJsonObject("catalogs").getAsJsonObject("main").getAsJsonArray("proposals").map { it.asJsonObject }
            .filter { it.get("id").asInt in inInbox }.forEach { it.addProperty("show_in_inbox", true) }
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        // The badge is read only once it is above zero, that is, after the unread count has
        // loaded.
        waitFor { badge() > 0 }
        unreadAtHome = badge()
        TopBarView.inboxButton.performClick()
        settle()
        val inbox = screen(activity) as InboxFragment
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.viewInboxRecycler)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A few frames let the RecyclerView lay out its rows, so view holders can be found by
        // position.
        frames(activity, 3)
        return activity to list
    }

    @Test
    fun theInboxListsTheProposalsAndOpeningOneMarksItReadAndLowersTheBadge() {
        val (activity, list) = openInbox(101)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).isNotEmpty())
        // Counts the unread proposals in the view model's current list before one is opened.
        val unread = InboxFragment.viewModelOf(screen(activity) as InboxFragment).proposals.value!!.count { !it.read }
        row.findViewById<android.view.View>(R.id.eventImage)!!.performClick()
        settle()
        assertTrue(screen(activity) is PromotionDetailFragment2)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        val inbox = screen(activity) as InboxFragment
        // Opening the detail marks that proposal read. For example, 3 unread before means 2 after.
        waitFor { InboxFragment.viewModelOf(inbox).proposals.value!!.count { !it.read } == unread - 1 }
        // A row's views reused for the proposal just read lose the unread marks.
        val proposals = InboxFragment.viewModelOf(inbox).proposals.value!!
        val list2 = inbox.requireView().findViewById<RecyclerView>(R.id.viewInboxRecycler)!!
        // The adapter must hold as many items as the view model's list before positions taken from
        // that list are bound.
        waitFor { list2.adapter?.itemCount == proposals.size }
        val adapter = list2.adapter!!
        val reused = adapter.createViewHolder(list2, adapter.getItemViewType(0))
        // indexOfFirst gives -1 when no proposal matches, so the seed must keep at least one
        // unread and one read proposal here.
        adapter.bindViewHolder(reused, proposals.indexOfFirst { !it.read })
        adapter.bindViewHolder(reused, proposals.indexOfFirst { it.read })
        assertEquals(View.GONE, reused.itemView.findViewById<View>(R.id.readIndicator)!!.visibility)
        assertEquals(null, reused.itemView.findViewById<View>(R.id.cellContainer)!!.background)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // Back at home, the badge must be exactly one below the value recorded before the inbox
        // opened.
        waitFor { screen(activity) is HomeFragment2 && badge() == unreadAtHome - 1 }
    }

    /** The row of the proposal of that name, laid out. */
    private fun row(activity: MainActivity_, list: RecyclerView, name: String): View {
        // The position comes from the view model's list by name. A name that is not found gives
        // -1, and the holder lookup below then fails.
        val position = InboxFragment.viewModelOf(screen(activity) as InboxFragment).proposals.value!!.indexOfFirst { it.name == name }
        // Scrolling plus a few frames creates the row's view holder before it is looked up.
        list.scrollToPosition(position)
        frames(activity, 3)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theRowsActionsLikeShareCallWriteAndMessage() {
        val (activity, list) = openInbox(101)
        val row = row(activity, list, "20% en Moda Mar")
        // The like is tapped first, and the share, email and phone buttons of the same row must
        // still start their intents after it.
        row.findViewById<android.view.View>(R.id.like)!!.performClick()
        settle()
        row.findViewById<android.view.View>(R.id.promotionShareImage)!!.performClick()
        settle()
        // Sharing wraps the send intent in a chooser.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, share.action)
        row.findViewById<android.view.View>(R.id.promotionEmailImage)!!.performClick()
        settle()
        assertTrue(shadowOf(activity).nextStartedActivity != null)
        row.findViewById<View>(R.id.promotionPhoneImage)!!.performClick()
        settle()
        val call = shadowOf(activity).nextStartedActivity
        // The phone button dials and does not call, with the proposal's number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL to "tel:960000010", call.action to call.dataString)
        val restaurant = row(activity, list, "Menú arrocero")
        // The messaging button must be visible on the restaurant proposal before it is tapped.
        assertEquals(View.VISIBLE, restaurant.findViewById<View>(R.id.promotionsWhatsapp)!!.visibility)
        restaurant.findViewById<View>(R.id.promotionWhatsappImage)!!.performClick()
        settle()
        val chat = shadowOf(activity).nextStartedActivity
        // The chat link carries the phone number and the url-encoded message text.
        assertEquals(Intent.ACTION_VIEW to "https://api.whatsapp.com/send?phone=600000012&text=Quiero%20reservar",
            chat.action to chat.dataString)
    }

    @Test
    fun anEventIsAddedToTheDevicesCalendarOnce() {
        // DeviceCalendar is installed and both calendar permissions are granted before the app
        // launches, so the add writes into calendar.events.
        val calendar = DeviceCalendar.install()
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val (activity, list) = openInbox(102)
        val event = row(activity, list, "Concierto en la plaza")
        assertEquals(View.VISIBLE, event.findViewById<View>(R.id.promotionsCalendar)!!.visibility)
        // Taps the calendar button, waits for the info dialog, collects its texts and dismisses
        // it, so the next tap shows a fresh dialog.
        fun addAndTell(): String {
            event.findViewById<View>(R.id.promotionsCalendarImage)!!.performClick()
            waitFor { DialogHelper.dialog?.isShowing == true }
            val told = texts(DialogHelper.dialog!!.window!!.decorView)
            DialogHelper.dismissInfoDialog()
            return told.joinToString()
        }
        assertTrue(addAndTell().contains(activity.getString(R.string.view_proposal_event_added)))
        // single() requires exactly one inserted event.
        val added = calendar.events.single()
        assertEquals("Concierto en la plaza", added.getAsString(CalendarContract.Events.TITLE))
        assertEquals(activity.getString(R.string.center_name), added.getAsString(CalendarContract.Events.EVENT_LOCATION))
        // The same event again is refused.
        assertTrue(addAndTell().contains(activity.getString(R.string.view_proposal_event_not_added)))
        // The refused second add must leave the calendar with one event.
        assertEquals(1, calendar.events.size)
    }
}
