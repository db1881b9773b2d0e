/*
 * Exercises the loyalty ticket screens from MainActivity_, each test with a fresh BackendServer, a
 * signed-in user, camera and storage permissions granted and one camera registered with
 * Robolectric. formWithShop opens a campaign, taps add ticket, fills amount and code and picks a
 * shop through the shop browser, which must hand back the same form. sentTickets reads the stored
 * tickets of campaign 1 through the app's coreWrapper rather than from the server. The tests send
 * a ticket after one refused attempt, check the form's validation, open the ticket list and a
 * ticket's detail, and list one campaign's tickets.
 */
package me.melnedor.base.ui.screens.userTicket

import android.Manifest
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.capture.CapturePreviewFragment
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.openCampaign
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.openLoyaltyList
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.rowWith
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.tapRow
import me.melnedor.base.ui.screens.fidelization.LoyaltySteps.tapTicketsButton
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragment2
import me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignFragment2
import me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** Sending a purchase ticket, and the sent tickets, from the app's start (Ana signed in). */
@RunWith(RobolectricTestRunner::class)
class UserTicketScreensTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
        // Granted up front so the app's checks for camera and storage permission pass.
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo()) // the device's camera, as Robolectric gives it
    }

    @After
    fun stop() = backend.stop()

    /** The club's details, "add ticket": the form, with the shop chosen in the shop browser. */
    private fun formWithShop(activity: MainActivity_, amount: String, code: String): UserTicketFragment2 {
        openCampaign(activity, "Club del centro")
        val add = screen(activity)!!.requireView().findViewById<View>(R.id.addTicketTextView)!!
        // The add link is found once and waited on until it is shown before the tap.
        waitFor { add.isShown }
        add.performClick()
        frames(activity)
        val form = screen(activity) as UserTicketFragment2
        // Typing starts only after the form has its campaignNames.
        waitFor { form.campaignNames != null }
        form.requireView().findViewById<EditText>(R.id.ticketAmount)!!.setText(amount)
        form.requireView().findViewById<EditText>(R.id.ticketCode)!!.setText(code)
        pickShop(activity, form, "Moda Mar")
        return form
    }

    private fun pickShop(activity: MainActivity_, form: UserTicketFragment2, shop: String) {
        form.requireView().findViewById<View>(R.id.ticketShop)!!.performClick()
        frames(activity)
        val browser = screen(activity) as ShopBrowserFragment2
        val shops = browser.requireView().findViewById<RecyclerView>(R.id.view_shops)!!
        // The adapter can still be null when the browser opens; rowWith is called only once it
        // exists and gives a negative index until the shop's row is there.
        waitFor { shops.adapter != null && rowWith(activity, shops, shop) >= 0 }
        tapRow(activity, shops, rowWith(activity, shops, shop), R.id.container)
        // === checks that the browser returned to the very same form instance, so the typed amount
        // and code are still in it.
        assertTrue(screen(activity) === form)
    }

    private fun sentTickets(): List<UserStoreTicket> {
        var tickets: List<UserStoreTicket>? = null
        // Asks for campaign 1 with a success callback only; tickets stays null until that callback
        // runs, and the wait polls for it.
        AppLaunch.app.coreWrapper.getUserStoreTickets(listOf(1L), { tickets = it }, null)
        waitFor { tickets != null }
        return tickets!!
    }

    @Test
    fun aTicketIsSentWithShopDateAmountCodeAndThePhoto() {
        val activity = openLoyaltyList()
        val form = formWithShop(activity, "20.50", "T-77")
        assertTrue(texts(form.requireView()).contains("Moda Mar"))
        val takePhoto = form.requireView().findViewById<View>(R.id.takePhotoButton)!!
        assertTrue(takePhoto.isShown)
        takePhoto.performClick()
        frames(activity)
        val camera = screen(activity) as CapturePreviewFragment
        camera.requireView().findViewById<View>(R.id.makePhotoButton)!!.performClick()
        waitFor { camera.requireView().findViewById<View>(R.id.imageViewerRl)!!.isShown }
        // Robolectric's camera takes an empty JPEG: the shot's file gets the bytes a camera would give.
        val shot = java.io.ByteArrayOutputStream()
        // An 8 by 8 bitmap compressed as JPEG at quality 90 gives the file real image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot)
        // Written over the photo file after the shot is shown and before the save button is
        // pressed.
        camera.photoFile!!.writeBytes(shot.toByteArray())
        camera.requireView().findViewById<View>(R.id.saveButton)!!.performClick()
        frames(activity)
        assertTrue(screen(activity) === form)
        // Back on the same form, the photo area is now shown.
        assertTrue(form.requireView().findViewById<View>(R.id.ticketPhotoRl)!!.isShown)
        // A club shop that the centre no longer has: the backend refuses the ticket and the form keeps it.
        pickShop(activity, form, "Óptica Faro")
        form.requireView().findViewById<View>(R.id.saveButton)!!.performClick()
        settle()
        // The refused send leaves the code field as it was typed.
        assertEquals("T-77", form.requireView().findViewById<EditText>(R.id.ticketCode)!!.text.toString())
        pickShop(activity, form, "Moda Mar")
        form.requireView().findViewById<View>(R.id.saveButton)!!.performClick()
        // Each round of the wait makes a new request, since sentTickets asks again on every call.
        waitFor { sentTickets().isNotEmpty() }
        // single() passes only if exactly one ticket is stored for campaign 1, so the refused
        // attempt stored none.
        val sent = sentTickets().single()
        // The amount typed as 20.50 comes back as the number 20.5, with the shop's name and the
        // code.
        assertEquals(listOf("Moda Mar", "T-77", 20.5), listOf(sent.commerceName, sent.code, sent.price))
    }

    @Test
    fun aMissingCodeOrAWrongAmountKeepsThePhotoAndTheSendingBack() {
        val activity = openLoyaltyList()
        // Amount 0 and an empty code are both invalid, so the photo step starts hidden.
        val form = formWithShop(activity, "0", "")
        val view = form.requireView()
        assertFalse(view.findViewById<View>(R.id.takePhotoButton)!!.isShown)
        assertNotNull(view.findViewById<EditText>(R.id.ticketAmount)!!.error)
        view.findViewById<EditText>(R.id.ticketAmount)!!.setText("20.50")
        // A valid amount alone is not enough while the code is empty.
        assertFalse(view.findViewById<View>(R.id.takePhotoButton)!!.isShown)
        view.findViewById<EditText>(R.id.ticketCode)!!.setText("T-77")
        // With both fields valid the photo button appears; every edit checks both again.
        assertTrue(view.findViewById<View>(R.id.takePhotoButton)!!.isShown)
        view.findViewById<EditText>(R.id.ticketAmount)!!.setText(".")
        // A lone dot is no number: the amount gets user_ticket_amount_error and the photo button
        // hides again.
        assertEquals(form.getString(R.string.user_ticket_amount_error), view.findViewById<EditText>(R.id.ticketAmount)!!.error?.toString())
        assertFalse(view.findViewById<View>(R.id.takePhotoButton)!!.isShown)
    }

    @Test
    fun myTicketsAndATicketsDetailWithItsPhotoZoomed() {
        val activity = openLoyaltyList()
        tapTicketsButton(activity)
        val list = screen(activity) as UserTicketCampaignFragment2
        val rows = list.requireView().findViewById<RecyclerView>(R.id.store_ticket_list)!!
        // Both of the user's tickets must be listed before any row is looked up.
        waitFor { rows.adapter?.itemCount == 2 }
        // Rows are found by their code text, so the test does not rely on the list's order.
        val position = rowWith(activity, rows, "R-900")
        assertTrue(rowWith(activity, rows, "R-901") >= 0)
        tapRow(activity, rows, position, R.id.relative_ticketList)
        val detail = screen(activity) as UserTicketDetailFragment2
        assertTrue(texts(detail.requireView()).contains("R-900"))
        val photo = detail.requireView().findViewById<ImageView>(R.id.ticket_image)!!
        // The zoom is tapped only once the ImageView has a drawable.
        waitFor { photo.drawable != null }
        detail.requireView().findViewById<View>(R.id.zoom)!!.performClick()
        frames(activity)
        assertTrue(detail.requireView().findViewById<View>(R.id.zoomedImage)!!.isShown)
    }

    @Test
    fun theTicketsOfACampaign() {
        val activity = openLoyaltyList()
        openCampaign(activity, "Gasta y gana")
        tapTicketsButton(activity)
        val list = screen(activity) as UserTicketCampaignFragment2
        val rows = list.requireView().findViewById<RecyclerView>(R.id.store_ticket_list)!!
        waitFor { rows.adapter?.itemCount == 1 }
        settle()
        // Inside the campaign the list narrows to its one ticket, which must be the first row.
        assertEquals(0, rowWith(activity, rows, "R-901"))
    }
}
