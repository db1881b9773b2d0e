/*
 * Tests a shop's details screen, reached by building MainActivity_ directly, opening the shops
 * list and clicking the header of a given row. It covers the visit list, likes on the shop's
 * proposal as stored in the app database, survival across activity recreation, the image zoom, and
 * the contact and social intents with the feedback they send. The activity and its controller are
 * kept in fields because recreation replaces the activity, and later steps must read the new one.
 */
package me.melnedor.base.ui.screens.shops

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
import me.melnedor.base.start.AppLaunch.rows
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.shops.ShopsScreenTest.Companion.feedback
import me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** A shop's details, opened from its row on the shops screen. */
@RunWith(RobolectricTestRunner::class)
class ShopDetailsTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity_
    private lateinit var controller: ActivityController<MainActivity_>

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    private fun openDetails(row: Int): ShopDetailsFragment2 {
        AppLaunch.signIn()
        // setup() brings the activity up to resumed; settle then lets the home screen load before
        // the shops button is clicked.
        controller = Robolectric.buildActivity(MainActivity_::class.java).setup()
        activity = controller.get()
        settle()
        screen(activity)!!.requireView().findViewById<View>(R.id.shopsButton)!!.performClick()
        settle()
        val list = screen(activity)!!.requireView().findViewById<RecyclerView>(R.id.view_shops)!!
        // The list must hold exactly four shop rows before the row index (0, 1 or 2 in these
        // tests) is used.
        waitFor { list.childCount == 4 }
        list.getChildAt(row).findViewById<View>(R.id.header)!!.performClick()
        settle()
        return screen(activity) as ShopDetailsFragment2
    }

    private fun confirm() {
        // The latest dialog is the confirmation. Its last button in layout order is clicked, and
        // settle(10) gives the resulting call time to finish.
        val buttons = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(buttons, buttonTexts(buttons).last())
        settle(10)
    }

    /**
     * Walks the view tree depth-first, collecting button texts in layout order. A Button ends the
     * search on its branch, and other views contribute nothing.
     */
    private fun buttonTexts(view: View): List<String> = when (view) {
        is Button -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttonTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun visitList(): List<Long> {
        var ids: List<Long>? = null
        // getVisitList answers through a callback, so ids stays null until it runs. Entries
        // without a commerce are dropped by mapNotNull.
        AppLaunch.app.coreWrapper.getVisitList(null) { items -> ids = items.mapNotNull { it.commerce?.id } }
        waitFor { ids != null }
        return ids!!
    }

    @Test
    fun detailsShowTheShopAndAddItToAndRemoveItFromTheVisitList() {
        val details = openDetails(1)
        waitFor { texts(details.requireView()).containsAll(listOf("Moda Mar", "Ropa y complementos")) }
        val visit = details.requireView().findViewById<Button>(R.id.addToVisitBtn)!!
        visit.performClick()
        confirm()
        // Row 1 is commerce 10, so adding it leaves exactly [10] in the visit list.
        assertEquals(listOf(10L), visitList())
        waitFor { visit.text.toString() == details.getString(R.string.visit_remove_visit) }
        visit.performClick()
        confirm()
        assertEquals(emptyList<Long>(), visitList())
    }

    @Test
    fun theShopsProposalIsLikedAndDisliked() {
        val details = openDetails(1)
        waitFor { texts(details.requireView()).contains("20% en Moda Mar") }
        val proposals = details.requireView().findViewById<RecyclerView>(R.id.viewShopProposalDetails)!!
        // The first cell with a like button is the proposal's cell.
        val cell = rows(proposals).first { it.findViewById<View>(R.id.like) != null }
        cell.findViewById<View>(R.id.like)!!.performClick()
        settle(10)
        // likeStatus reads the local database, so this checks the status stored for proposal 100,
        // not just the icon.
        assertEquals("LIKE", likeStatus(100))
        cell.findViewById<View>(R.id.dislike)!!.performClick()
        settle(10)
        assertEquals("DISLIKE", likeStatus(100))
        // Only the dislike stays tinted
        assertEquals(null, ImageViewCompat.getImageTintList(cell.findViewById<ImageView>(R.id.like)!!))
        assertTrue(ImageViewCompat.getImageTintList(cell.findViewById<ImageView>(R.id.dislike)!!) != null)
    }

    @Test
    fun theDetailsAndTheShopsBehindThemOutliveTheActivitysRecreation() {
        openDetails(1)
        // recreate() destroys and rebuilds the activity. The controller then hands out the new
        // instance, which is why activity is reassigned.
        controller.recreate()
        settle()
        activity = controller.get()
        waitFor { texts((screen(activity) as ShopDetailsFragment2).requireView()).contains("Moda Mar") }
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // Pressing back from the restored details lands on ShopsFragment2, so the back stack
        // survived the recreation too.
        assertTrue(screen(activity) is ShopsFragment2)
    }

    @Test
    fun theShopsImageOpensZoomed() {
        val details = openDetails(2)
        waitFor { texts(details.requireView()).contains("Zapatería Sol") }
        details.requireView().findViewById<View>(R.id.extra_attribute_image_container)!!.performClick()
        settle()
        val zoom = AppLaunch.screen(activity)
        assertTrue(zoom is me.melnedor.base.ui.screens.shops.shopdetails.ImageZoomFragment)
        assertTrue(zoom!!.requireView().findViewById<View>(R.id.shopImageZoom)!!.isShown)
    }

    @Test
    fun theShopsContactAndSocialLinksAreLoggedAsFeedback() {
        val details = openDetails(0)
        waitFor { texts(details.requireView()).contains("Arrocería Puerto") }
        val started = org.robolectric.Shadows.shadowOf(activity)
        for (button in listOf(R.id.shopPhoneButtonDetails, R.id.shopEmailButtonDetails, R.id.shopWhatsappButtonDetails, R.id.shopAddressButtonDetails)) {
            details.requireView().findViewById<View>(button)!!.performClick()
        }
        // generateSequence drains the queue until it returns null. The queue yields the newest
        // intent first, so reversing restores click order and the address's geo link comes last.
        val opened = generateSequence { started.nextStartedActivity }.toList().reversed()
        assertEquals(4, opened.size)
        // The address is URL-encoded into the geo query: a space becomes %20 and the comma %2C.
        assertEquals("geo:0,0?q=Planta%201%2C%20local%202", opened.last().dataString)
        for (button in listOf(R.id.shopFacebookButtonDetails, R.id.shopBookTableButtonDetails)) {
            val link = details.requireView().findViewById<View>(button)!!
            assertTrue(link.isShown)
            link.performClick()
        }
        assertEquals(listOf("https://facebook.example/arroceriapuerto", backend.baseUrl() + "/media/policies.html"),
            generateSequence { started.nextStartedActivity }.map { it.getStringExtra("url") }.toList().reversed())
        // No Twitter link is shown, so no Twitter feedback is expected below.
        assertTrue(!details.requireView().findViewById<View>(R.id.shopTwitterButtonDetails)!!.isShown)
        // feedback collects the event names recorded for commerce 12, the shop in row 0. The
        // address and book-table clicks add no name to this set.
        assertEquals(setOf("commerce_views", "commerce_called", "commerce_emailed", "commerce_whatsapp", "commerce_facebook"), backend.feedback("12"))
    }

    private fun likeStatus(proposalId: Long): String {
        // The app's KotlinDatabase file is opened read-only, so the check sees what was stored
        // without going through the app's own code.
        val db = SQLiteDatabase.openDatabase(AppLaunch.app.getDatabasePath("KotlinDatabase").path, null, SQLiteDatabase.OPEN_READONLY)
        db.rawQuery("SELECT likestatus FROM proposal WHERE id = ?", arrayOf(proposalId.toString())).use { c ->
            assertTrue(c.moveToFirst())
            // The database is closed before returning; use closes only the cursor.
            return c.getString(0).also { db.close() }
        }
    }
}
