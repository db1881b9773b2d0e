/*
 * Tests the visit list reached through the slide menu's "Mi visita" row, each test with a fresh
 * BackendServer. addFromCandidates taps one of the visit list's kind buttons, waits for the
 * candidates screen to list every name, taps add on each row, checks the added names left the
 * candidates and goes back. Tests then read the list's visits field, naming each visit by its
 * proposal if it has one and otherwise by its commerce. The activity field is set by
 * openVisitList, so that call has to come first.
 */
package me.melnedor.base.ui.screens.visitList

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.rows
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The visit list, opened from the slide menu's "Mi visita", and its candidates to add. */
@RunWith(RobolectricTestRunner::class)
class VisitListTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    private fun openVisitList(): VisitListFragment2 {
        AppLaunch.signIn()
        activity = launch()
        tapMenuRow(activity, "Mi visita")
        return screen(activity) as VisitListFragment2
    }

    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    private fun titles(list: RecyclerView): List<String> =
        rows(list).map { it.findViewById<android.widget.TextView>(R.id.title)!!.text.toString() }

    private fun addShopsFromCandidates(vararg names: String) = addFromCandidates(R.id.shopsBtn, *names)

    private fun addFromCandidates(modeButton: Int, vararg names: String) {
        val visits = screen(activity) as VisitListFragment2
        visits.requireView().findViewById<View>(modeButton)!!.performClick()
        settle()
        val candidates = screen(activity) as AddToYoutVisitFragment2
        val list = candidates.requireView().findViewById<RecyclerView>(R.id.view_visit_list)!!
        // No row is tapped until every requested name is listed.
        waitFor { titles(list).containsAll(names.toList()) }
        for (name in names) {
            // first throws if the named row is missing, failing the test at that name.
            rows(list).first { it.findViewById<android.widget.TextView>(R.id.title)!!.text.toString() == name }
                .findViewById<View>(R.id.buttonAdd)!!.performClick()
            // Each add settles before the next row is looked up, since rows(list) is read afresh
            // on every pass.
            settle(5)
        }
        // Added candidates drop out of the candidate list.
        assertTrue(names.none { it in titles(list) })
        // Back returns to the visit list, which the next call or the test then finds through
        // screen(activity).
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    @Test
    fun addTwoShopsOpenOneAndRemoveTheOther() {
        openVisitList()
        addShopsFromCandidates("Moda Mar", "Zapatería Sol")
        val visits = screen(activity) as VisitListFragment2
        val list = visits.requireView().findViewById<RecyclerView>(R.id.view_visit_list)!!
        // The visits field is compared as a set of names, so the order of the two adds does not
        // matter.
        waitFor { visits.visits.mapNotNull { it.commerce?.name }.toSet() == setOf("Moda Mar", "Zapatería Sol") }

        val first = list.getChildAt(0)
        val removed = first.findViewById<android.widget.TextView>(R.id.title)!!.text.toString()
        // Which shop is on the first row is not fixed, so the removed one is read from the row and
        // the kept one is whichever of the two it is not.
        val kept = if (removed == "Moda Mar") "Zapatería Sol" else "Moda Mar"
        first.findViewById<View>(R.id.buttonDelete)!!.performClick()
        settle(5)
        // The delete tap opens a confirmation; its visit_delete_ok text confirms the removal.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(dialog, visits.getString(R.string.visit_delete_ok))
        // Only the kept shop's row remains.
        waitFor { titles(list) == listOf(kept) }

        clickText(list.getChildAt(0), kept)
        settle()
        val details = screen(activity) as ShopDetailsFragment2
        waitFor { texts(details.requireView()).contains(kept) }
        // A shop already in the visit offers removal on its details: addToVisitBtn shows
        // visit_remove_visit.
        assertEquals(details.getString(R.string.visit_remove_visit), details.requireView().findViewById<Button>(R.id.addToVisitBtn)!!.text.toString())
    }

    @Test
    fun anEventAPromotionARestaurantAndALeisureShopAreAddedFromTheirCandidates() {
        openVisitList()
        addFromCandidates(R.id.eventsBtn, "Concierto en la plaza")
        addFromCandidates(R.id.newsBtn, "20% en Moda Mar")
        addFromCandidates(R.id.restaurantsBtn, "Arrocería Puerto")
        addFromCandidates(R.id.leisureBtn, "Zona de Juegos Luna")
        val shown = screen(activity) as VisitListFragment2
        // Naming by proposal, else by commerce, lets all four kinds of visit be compared in one
        // set.
        waitFor { shown.visits.map { it.proposal?.name ?: it.commerce?.name }.toSet() ==
            setOf("Concierto en la plaza", "20% en Moda Mar", "Arrocería Puerto", "Zona de Juegos Luna") }
    }

    @Test
    fun aPromotionThatLeftTheCatalogDropsOutOfTheList() {
        openVisitList()
        addShopsFromCandidates("Moda Mar")
        addFromCandidates(R.id.newsBtn, "20% en Moda Mar")
        // The next catalog download no longer holds the promotion, and drops it from the device.
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject
        val catalogs = seed.getAsJsonObject("catalogs")
        for (name in catalogs.keySet()) {
            catalogs.getAsJsonObject(name).getAsJsonArray("proposals").removeAll { it.asJsonObject.get("id").asLong == 100L }
        }
        var downloaded = false
        // The download runs through the app's own coreWrapper, and a failure throws AssertionError
        // from its callback.
        AppLaunch.app.coreWrapper.getCatalog({ downloaded = true }, { throw AssertionError(it) })
        waitFor { downloaded }
        tapMenuRow(activity, "Mi visita")
        val shown = screen(activity) as VisitListFragment2
        // Compared as a list: only the shop added first remains, and the promotion's visit is
        // gone.
        waitFor { shown.visits.map { it.proposal?.name ?: it.commerce?.name } == listOf("Moda Mar") }
    }
}
