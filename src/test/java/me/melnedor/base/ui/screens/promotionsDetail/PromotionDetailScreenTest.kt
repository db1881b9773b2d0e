/*
 * Opens a proposal's detail the way a push does, by launching MainActivity_ with a proposal_id
 * extra. It checks the visit list toggle, the contact and share intents, liking, a failed image
 * download and adding to the calendar. Each test starts a fresh backend and signs in. The open
 * helper returns the fragment only once its binder holds the proposal. Confirmations are answered
 * through confirm, and started intents are taken from the activity's queue, unwrapping any
 * chooser.
 */
package me.melnedor.base.ui.screens.promotionsDetail

import android.Manifest
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import backend.BackendServer
import libs.mjn.prettydialog.PrettyDialog
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.dialogsShow
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.likes
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.promotions.DeviceCalendar
import org.robolectric.Shadows.shadowOf
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A proposal's detail, opened by a push. */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
    }

    @After
    fun stop() = backend.stop()

    /** Answers yes in the confirmation dialog shown. */
    private fun confirm(detail: PromotionDetailFragment2) {
        // Waiting for any showing PrettyDialog comes first; then the last one still showing is
        // taken, so an earlier dismissed dialog is not picked.
        waitFor { ShadowDialog.getShownDialogs().any { it is PrettyDialog && it.isShowing } }
        val dialog = ShadowDialog.getShownDialogs().last { it is PrettyDialog && it.isShowing }
        // The yes button is located by its text, the session_close_confirmation_yes string.
        find(dialog.window!!.decorView, detail.getString(R.string.session_close_confirmation_yes))!!.performClick()
    }

    @Test
    fun aPushsProposalIdOpensThatProposalWhichGoesIntoAndOutOfTheVisitList() {
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", "101"))
        waitFor { screen(activity) is PromotionDetailFragment2 }
        val detail = screen(activity) as PromotionDetailFragment2
        waitFor { texts(detail.requireView()).contains("Menú arrocero") }
        // Before any click the button offers adding, so proposal 101 starts outside the visit
        // list.
        assertEquals(detail.getString(R.string.visit_add_visit), detail.addToVisitButton.text.toString())

        detail.addToVisitButton.performClick()
        confirm(detail)
        // The label flips to remove only after the yes click, and back to add after the second
        // round, so each toggle needs its own confirmation.
        waitFor { detail.addToVisitButton.text.toString() == detail.getString(R.string.visit_remove_visit) }
        detail.addToVisitButton.performClick()
        confirm(detail)
        waitFor { detail.addToVisitButton.text.toString() == detail.getString(R.string.visit_add_visit) }
    }

    private fun open(proposalId: String): PromotionDetailFragment2 {
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", proposalId))
        // Waiting for binder.proposal, not just the fragment, makes sure the data has loaded
        // before tests read views or click buttons.
        waitFor { (screen(activity) as? PromotionDetailFragment2)?.binder?.proposal != null }
        return screen(activity) as PromotionDetailFragment2
    }

    /** The intent that the click hands to Android (the one inside a chooser). */
    private fun PromotionDetailFragment2.started(button: View): Intent {
        val activity = shadowOf(requireActivity())
        button.performClick()
        waitFor { activity.peekNextStartedActivity() != null }
        // nextStartedActivity pops the intent, so consecutive started calls each read the intent
        // of their own click.
        return activity.nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
    }

    @Test
    fun theDetailCallsEmailsAndWhatsAppsTheCommerceSharesAndLikesTheProposal() {
        val detail = open("101")

        assertEquals("tel:960000012", detail.started(detail.phoneImage).dataString)
        assertEquals("mailto:arroz@centro.example", detail.started(detail.emailImage).dataString)
        // The WhatsApp link carries the commerce's number and a URL-encoded message, in which each
        // space becomes %20.
        assertEquals("https://api.whatsapp.com/send?phone=600000012&text=Quiero%20reservar", detail.started(detail.whatsappImage).dataString)
        val share = detail.started(detail.shareImage)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)

        detail.likeButton.performClick()
        waitFor { likes(backend).values.toList() == listOf("proposal_liked") }
        // The liked dialog is checked only after the backend has recorded the like.
        assertTrue(dialogsShow(detail.getString(R.string.view_proposal_liked)))
    }

    @Test
    fun aProposalWhoseImageIsGoneSharesNoErrorAnswerAsItsImage() {
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        // Pointing proposal 101's image at /media/gone.png makes the share's image download fail.
        seed.getAsJsonObject("catalogs").getAsJsonObject("main").getAsJsonArray("proposals").map { it.asJsonObject }
            .first { it.get("id").asInt == 101 }.addProperty("image_url", backend.baseUrl() + "/media/gone.png")
        // Signing in again after the seed edit, as the other seed-editing tests do.
        AppLaunch.signIn()
        val detail = open("101")

        detail.shareImage.performClick()
        // The stand-in answers 404 at once; what the download hands on is posted within this time
        AppLaunch.settle(100)
        // No share intent is started when the image cannot be fetched, so the error response never
        // goes out as the shared image.
        assertNull(shadowOf(detail.requireActivity()).peekNextStartedActivity())
    }

    @Test
    fun anEventsDetailAddsTheEventToTheCalendarOnce() {
        // The provider is installed and the calendar permissions are granted before the detail
        // opens, as in the list's calendar test.
        val calendar = DeviceCalendar.install()
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val detail = open("102")

        detail.calendarImage.performClick()
        waitFor { dialogsShow(detail.getString(R.string.view_proposal_event_added)) }
        assertEquals(listOf("Concierto en la plaza"), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) })
        detail.calendarImage.performClick()
        waitFor { dialogsShow(detail.getString(R.string.view_proposal_event_not_added)) }
        // The second click is answered with the not-added dialog, and the provider still holds a
        // single event.
        assertEquals(1, calendar.events.size)
    }
}
