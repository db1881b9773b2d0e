/*
 * Exercises the loyalty screens of the running app under Robolectric, against a local
 * BackendServer. Each test gets a new server and a signed-in user in start, and the server is
 * stopped again in stop. The tests open the campaign list through LoyaltySteps and pick a campaign
 * by its shown name. They then read the views of the detail fragment, polling with waitFor because
 * the data reaches the views after the server answers. The expected figures come from the server's
 * seed: the stamp campaign shows ten cells and a count of 1, and the spend campaign shows two
 * tickets and a pending balance.
 */
package me.melnedor.base.ui.screens.fidelization

import android.view.View
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.openCampaign
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.openLoyaltyList
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.rowWith
import me.melnedor.base.ui.screens.fidelization.fidelizationDetails.FidelizationDetailsFragment2
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The loyalty screens from the app's start: Ana signed in, the slide menu's "Club" entry. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyScreensTest {
    /**
     * Created in start and stopped in stop, so no two tests share a server or its seed.
     */
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        // The server is created before signIn, so the sign-in has a backend to answer it.
        backend = AppLaunch.backend()
        AppLaunch.signIn()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theMenuOpensTheCampaignsList() {
        val activity = openLoyaltyList()
        val list = screen(activity)
        assertTrue(list is FidelizationFragment2)
        // The list fills after the server replies, so the view's texts are polled until the
        // campaign's name appears, rather than checked once.
        waitFor { texts(list!!.requireView()).contains("Club del centro") }
    }

    @Test
    fun aLoyaltyCardShowsItsStampsAndItsLegalLink() {
        val activity = openLoyaltyList()
        openCampaign(activity, "Club del centro")
        val details = screen(activity) as FidelizationDetailsFragment2
        val view = details.requireView()
        // Waiting for ten items in the tickets list also makes sure the details have loaded before
        // the counters below are read.
        waitFor { view.findViewById<RecyclerView>(R.id.viewTickets)!!.adapter?.itemCount == 10 }
        assertEquals("1", view.findViewById<TextView>(R.id.campaignTicketsCount)!!.text.toString())
        // isShown is false when the view or any of its ancestors is not visible, so the balance
        // block must be hidden for a stamp campaign.
        assertFalse(view.findViewById<View>(R.id.balanceLinear)!!.isShown)
        val legal = view.findViewById<TextView>(R.id.legalInfoTextView)!!
        // single() fails the test if the legal text has zero clickable spans or more than one, so
        // the link must be the only one.
        val link = (legal.text as Spanned).getSpans(0, legal.text.length, ClickableSpan::class.java).single()
        // updateDrawState writes the link's colour into a fresh paint, which lets the drawn colour
        // be compared with main_soft.
        val paint = android.text.TextPaint().also { link.updateDrawState(it) } // the link as it is drawn
        assertEquals(activity.getColor(R.color.main_soft), paint.color)
        // Clicking the span starts the webview activity. Robolectric records the started intent
        // instead of running it, so nextStartedActivity returns that intent for inspection.
        link.onClick(legal)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, web.component!!.className)
        assertEquals(backend.baseUrl() + "/media/policies.html", web.getStringExtra("url"))
    }

    @Test
    fun aCampaignShowsItsTicketsAndBalances() {
        val activity = openLoyaltyList()
        openCampaign(activity, "Gasta y gana")
        val view = screen(activity)!!.requireView()
        val tickets = view.findViewById<RecyclerView>(R.id.viewTickets)!!
        // The seed gives this campaign two tickets, and the count label below must agree with the
        // list.
        waitFor { tickets.adapter?.itemCount == 2 }
        assertEquals("2", view.findViewById<TextView>(R.id.campaignTicketsCount)!!.text.toString())
        assertTrue(view.findViewById<View>(R.id.balanceLinear)!!.isShown)
        val pending = view.findViewById<TextView>(R.id.remainingBalance)!!.text.toString()
        // The text is passed as the assertion message, so a failure prints the actual pending
        // balance.
        assertTrue(pending, pending.contains("12"))
        // rowWith returns a non-negative position when some row shows that ticket code.
        assertTrue(rowWith(activity, tickets, "T-503") >= 0)
    }
}
