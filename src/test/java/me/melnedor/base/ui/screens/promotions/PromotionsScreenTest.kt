/*
 * Drives the proposals list through the home screen and the slide menu against the backend server.
 * It checks likes, sharing, search, opening the detail, contact intents, adding to the calendar
 * and the WhatsApp dialog. Each test gets a fresh backend and a signed-in user from start. Tests
 * that edit the backend's seed do so before launching and sign in again after the edit. Started
 * intents are read from the activity's started-activity queue, unwrapping a chooser's EXTRA_INTENT
 * where present.
 */
package me.melnedor.base.ui.screens.promotions

import android.Manifest
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.dialogsShow
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.likes
import me.melnedor.base.start.AppLaunch.rows
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The proposals list, opened from home's sections. */
@RunWith(RobolectricTestRunner::class)
class PromotionsScreenTest {
    /**
     * Created anew for every test in start and stopped in stop, so no test sees another's likes or
     * seed edits.
     */
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun homesEventsSectionListsTheEventsWhichTheUserLikesDislikesSharesSearchesAndOpens() {
        val activity = launch()
        // Clicking the home's events entry swaps the shown fragment, so the test waits for
        // PromotionsFragment2 before casting.
        screen(activity)!!.requireView().findViewById<View>(R.id.tvEventsHome)!!.performClick()
        waitFor { screen(activity) is PromotionsFragment2 }
        val promotions = screen(activity) as PromotionsFragment2
        // Rows are bound asynchronously, so names are read only once at least one child view
        // exists.
        waitFor { promotions.searchRecyclerView.childCount > 0 }
        assertEquals(listOf("Concierto en la plaza"),
            rows(promotions.searchRecyclerView).map { it.findViewById<android.widget.TextView>(R.id.proposalNameText)!!.text.toString() })
        val row = rows(promotions.searchRecyclerView)[0]

        row.findViewById<View>(R.id.like)!!.performClick()
        waitFor { likes(backend).values.toList() == listOf("proposal_liked") }
        row.findViewById<View>(R.id.dislike)!!.performClick()
        // The reactions still hold a single value after the dislike, so a dislike replaces the
        // earlier like for the same proposal instead of adding a second entry.
        waitFor { likes(backend).values.toList() == listOf("proposal_disliked") }

        row.findViewById<View>(R.id.promotionShareImage)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // A share may be wrapped in a chooser; the inner intent in EXTRA_INTENT is taken when
        // present, otherwise the started intent itself.
        val share = shadowOf(activity).nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared image goes out as a content URI in EXTRA_STREAM.
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // Accents and case aside, the name or the description matches.
        promotions.searchInput.setText("MUSICA")
        AppLaunch.settle(5)
        assertEquals(1, promotions.searchRecyclerView.adapter!!.itemCount)
        promotions.searchInput.setText("arroz")
        AppLaunch.settle(5)
        // "arroz" matches no listed event by name or description, so the adapter ends up empty.
        assertEquals(0, promotions.searchRecyclerView.adapter!!.itemCount)
        // Clearing the text restores the full list, which the row click below relies on.
        promotions.searchInput.setText("")
        AppLaunch.settle(5)

        // Clicking the event image opens PromotionDetailFragment2, whose view must come to show
        // the same proposal name.
        rows(promotions.searchRecyclerView)[0].findViewById<View>(R.id.eventImage)!!.performClick()
        waitFor { screen(activity) is PromotionDetailFragment2 }
        waitFor { texts(screen(activity)!!.requireView()).contains("Concierto en la plaza") }
    }

    @Test
    fun theSlideMenusDealsOfACategoryListThatCategorysProposals() {
        // The centre's "Ofertas" menu button, given the category Moda (2).
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        // Giving the Ofertas button category_id 2 makes that menu entry open the list for that
        // category, so only the one deal is expected.
        seed.getAsJsonObject("app_config").getAsJsonArray("buttons").map { it.asJsonObject }
            .first { it.get("name").asString == "Ofertas" }.addProperty("category_id", 2)
        AppLaunch.signIn()
        val activity = launch()
        tapMenuRow(activity, "Ofertas")
        waitFor { screen(activity) is PromotionsFragment2 }
        val promotions = screen(activity) as PromotionsFragment2
        // A category list fills browseRecyclerView, not the search recycler used by the events
        // section.
        waitFor { promotions.browseRecyclerView.childCount > 0 }
        assertEquals(listOf("20% en Moda Mar"),
            rows(promotions.browseRecyclerView).map { it.findViewById<android.widget.TextView>(R.id.proposalNameText)!!.text.toString() })
    }

    /** The intent that the click hands to Android (the one inside a chooser). */
    private fun started(activity: android.app.Activity, button: View): Intent {
        button.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so each call sees only the intent
        // produced by its own click.
        return shadowOf(activity).nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
    }

    @Test
    fun aDealsRowCallsEmailsAndWhatsAppsItsCommerce() {
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        seed.getAsJsonObject("app_config").getAsJsonArray("buttons").map { it.asJsonObject }
            .first { it.get("name").asString == "Ofertas" }.addProperty("category_id", 2)
        // Commerce 10 gets a WhatsApp number. The row's link carries it with the plus sign and
        // spaces stripped: "+34 600 000 010" becomes phone=34600000010.
        seed.getAsJsonObject("catalogs").getAsJsonObject("main").getAsJsonArray("commerces").map { it.asJsonObject }
            .first { it.get("id").asInt == 10 }.addProperty("whatsapp_phone", "+34 600 000 010")
        AppLaunch.signIn()
        val activity = launch()
        tapMenuRow(activity, "Ofertas")
        // The as? cast and the ?: 0 keep the wait polling while another fragment is shown or the
        // recycler has no children yet.
        waitFor { (screen(activity) as? PromotionsFragment2)?.browseRecyclerView?.childCount ?: 0 > 0 }
        val row = rows((screen(activity) as PromotionsFragment2).browseRecyclerView)[0]

        assertEquals("tel:960000010", started(activity, row.findViewById<View>(R.id.promotionPhoneImage)!!).dataString)
        assertEquals("mailto:modamar@centro.example", started(activity, row.findViewById<View>(R.id.promotionEmailImage)!!).dataString)
        assertEquals("https://api.whatsapp.com/send?phone=34600000010", started(activity, row.findViewById<View>(R.id.promotionWhatsappImage)!!).dataString)
    }

    @Test
    fun anEventsRowAddsTheEventToTheCalendarOnce() {
        // The provider is installed before launch so calendar writes reach DeviceCalendar. Both
        // calendar permissions are granted up front, because the app is expected to write here
        // without a prompt.
        val calendar = DeviceCalendar.install()
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val activity = launch()
        screen(activity)!!.requireView().findViewById<View>(R.id.tvEventsHome)!!.performClick()
        waitFor { (screen(activity) as? PromotionsFragment2)?.searchRecyclerView?.childCount ?: 0 > 0 }
        val promotions = screen(activity) as PromotionsFragment2
        val calendarButton = rows(promotions.searchRecyclerView)[0].findViewById<View>(R.id.promotionsCalendarImage)!!

        calendarButton.performClick()
        waitFor { dialogsShow(promotions.getString(R.string.view_proposal_event_added)) }
        // The first click inserted exactly one event, titled after the proposal.
        assertEquals(listOf("Concierto en la plaza"), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) })
        // The same event again is refused.
        calendarButton.performClick()
        waitFor { dialogsShow(promotions.getString(R.string.view_proposal_event_not_added)) }
        // The count staying at 1 shows that no second insert reached the provider.
        assertEquals(1, calendar.events.size)
    }
    @Test
    fun aCentreNewsRowOffersTheCentresWhatsAppThroughItsDialog() {
        // A centre proposal that is not an event, next to the seed's centre concert.
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        val proposals = seed.getAsJsonObject("catalogs").getAsJsonObject("main").getAsJsonArray("proposals")
        // Proposal 102 is deep-copied so that 103 shares its centre data but not its JSON object.
        // Only the id, the name and the event flag differ.
        proposals.add(proposals.map { it.asJsonObject }.first { it.get("id").asInt == 102 }.deepCopy().apply {
            addProperty("id", 103); addProperty("name", "Novedades del centro"); addProperty("event", false)
        })
        AppLaunch.signIn()
        val activity = launch()
        // The home's news entry opens the browse list, where the copied non-event proposal is
        // picked out by name.
        screen(activity)!!.requireView().findViewById<View>(R.id.tvNewsHome)!!.performClick()
        waitFor { (screen(activity) as? PromotionsFragment2)?.browseRecyclerView?.childCount ?: 0 > 0 }
        val row = rows((screen(activity) as PromotionsFragment2).browseRecyclerView)
            .first { it.findViewById<android.widget.TextView>(R.id.proposalNameText)!!.text.toString() == "Novedades del centro" }
        AppLaunch.settle(2)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.promotionsWhatsapp)!!.visibility)

        row.findViewById<View>(R.id.promotionWhatsappImage)!!.performClick()
        // The click shows a dialog containing "Hola". Its OK button, taken from the last dialog
        // still showing, starts the WhatsApp link checked below.
        waitFor { dialogsShow("Hola") }
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertEquals("https://api.whatsapp.com/send?phone=600000000",
            started(activity, find(dialog.window!!.decorView, activity.getString(android.R.string.ok))!!).dataString)
    }
}
