/*
 * Drives the shops screen of MainActivity_ under Robolectric against a BackendServer that is
 * started before each test and stopped after it. openShops signs in, launches, taps home's shops
 * button and waits for four rows, so every test starts from the full list; names reads the list,
 * search types into the search field and filterBy works the category drawer. The activity field is
 * set only by openShops, so the helpers that read it need that call first. Two tests reach into
 * BackendServer's private fields by reflection: one edits its seed before the app asks for the
 * catalog, and feedback reads what the app reported.
 */
package me.melnedor.base.ui.screens.shops

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.rows
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.shops.maps.ZoneMapFragment
import me.melnedor.base.ui.screens.shops.menu.ShopsMenuFragment2
import me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment2
import me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shops screen, opened from home's shops button, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopsScreenTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    /**
     * Runs even when a test fails, so a failing test still shuts its server down.
     */
    @After
    fun stop() = backend.stop()

    private fun openShops(): ShopsFragment2 {
        AppLaunch.signIn()
        activity = launch()
        // Home must be the current screen here; the !! fails the test at once if it has no
        // shopsButton.
        screen(activity)!!.requireView().findViewById<View>(R.id.shopsButton)!!.performClick()
        settle()
        // The cast throws if the tap led anywhere but ShopsFragment2, which ends the test at this
        // point.
        val shops = screen(activity) as ShopsFragment2
        // Waiting for all four rows means later assertions compare against the complete,
        // unfiltered list rather than a partly loaded one.
        waitFor { names(shops).size == 4 }
        return shops
    }

    private fun names(shops: ShopsFragment2): List<String> {
        val list = shops.requireView().findViewById<RecyclerView>(R.id.view_shops)!!
        // Names come out in the order rows(list) gives them, and the tests compare them as ordered
        // lists, so a change in how the screen sorts shops breaks those assertions.
        return rows(list).map { it.findViewById<android.widget.TextView>(R.id.name)!!.text.toString() }
    }

    private fun search(shops: ShopsFragment2, text: String) {
        // setText goes through the field's text watchers as typing would, so the screen filters
        // without any key events.
        shops.requireView().findViewById<EditText>(R.id.searchEditText)!!.setText(text)
        settle(10)
    }

    /** Opens the filter drawer, chooses the given root categories and applies the filter. */
    private fun filterBy(vararg categories: String) {
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SHOPS_SLIDEMENU") as ShopsMenuFragment2
        dagger.hilt.android.internal.d.B1()
        frames(activity)
        // No category is clicked until every requested category's text is on the drawer.
        waitFor { texts(menu.requireView()).containsAll(categories.toList()) }
        // All categories are ticked first and the filter is applied once, by filterButton, so the
        // list shows the shops of all of them together.
        categories.forEach { clickText(menu.requireView(), it) }
        settle(5)
        menu.requireView().findViewById<View>(R.id.filterButton)!!.performClick()
        settle(5)
    }

    @Test
    fun browseAndSearchByName() {
        val shops = openShops()
        assertEquals(listOf("Arrocería Puerto", "Moda Mar", "Zapatería Sol", "Zona de Juegos Luna"), names(shops))
        // The lower-case, unaccented query still matches the accented shop name, so the search
        // ignores case and accents, at least for this name.
        search(shops, "zapateria")
        assertEquals(listOf("Zapatería Sol"), names(shops))
    }

    @Test
    fun aSearchThatFindsNothingShowsNoShop() {
        val shops = openShops()
        search(shops, "ferretería")
        // A query that matches no shop leaves the list with no rows at all.
        assertEquals(emptyList<String>(), names(shops))
    }

    @Test
    fun theFilterDrawerShowsTheShopsOfTheChosenRootCategory() {
        val shops = openShops()
        filterBy("Restauración")
        // Of the four shops, only the one in the chosen root category remains.
        assertEquals(listOf("Arrocería Puerto"), names(shops))
    }

    @Test
    fun aShopInTwoChosenCategoriesIsListedOnce() {
        // Reflection reaches BackendServer's private seed; it is changed before openShops, and the
        // server builds each catalog answer from the seed, so the catalog the app downloads
        // already has commerce 12 under Ocio as well.
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        seed.getAsJsonObject("catalogs").getAsJsonObject("main").getAsJsonArray("categories").map { it.asJsonObject }
            .first { it.get("name").asString == "Ocio" }.getAsJsonArray("commerces").add(12)
        val shops = openShops()
        filterBy("Restauración", "Ocio")
        // Commerce 12 is the first row's shop (its feedback goes under object 12 in the feedback
        // test), and that is the Restauración shop; being in both chosen categories it must still
        // appear once.
        assertEquals(listOf("Arrocería Puerto", "Zona de Juegos Luna"), names(shops))
    }

    @Test
    fun aRowsCallEmailWhatsappAndDetailsAreLoggedAsFeedback() {
        val shops = openShops()
        // getChildAt(0) is the first row on screen, the shop the backend knows as commerce 12.
        val row = shops.requireView().findViewById<RecyclerView>(R.id.view_shops)!!.getChildAt(0)
        // The phone, email and WhatsApp buttons are tapped only after the row is expanded.
        row.findViewById<View>(R.id.expandClick)!!.performClick()
        settle(5)
        row.findViewById<View>(R.id.phone)!!.performClick()
        row.findViewById<View>(R.id.email)!!.performClick()
        row.findViewById<View>(R.id.whatsapp)!!.performClick()
        settle(5)
        // The header tap opens the shop's details, which adds commerce_views to the three contact
        // events.
        row.findViewById<View>(R.id.header)!!.performClick()
        settle()
        assertTrue(screen(activity) is ShopDetailsFragment2)
        // Compared as a set: neither the order in which the four events reached the backend nor
        // any repeats are checked.
        assertEquals(setOf("commerce_called", "commerce_emailed", "commerce_whatsapp", "commerce_views"), backend.feedback("12"))
    }

    @Test
    fun aRowsWebsiteMapAndPromotionsLinksOpenTheirScreens() {
        val shops = openShops()
        val row = shops.requireView().findViewById<RecyclerView>(R.id.view_shops)!!.getChildAt(1)
        row.findViewById<View>(R.id.expandClick)!!.performClick()
        settle(5)
        row.findViewById<View>(R.id.web)!!.performClick()
        // Robolectric records the Intent the web link started instead of showing a page; it
        // carries the page's url and the shop's name as title.
        val web = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(listOf("https://modamar.example/", "Moda Mar"), listOf(web.getStringExtra("url"), web.getStringExtra("title")))
        // Row 1 is commerce 10, and the web link logs only commerce_browsed for it.
        assertEquals(setOf("commerce_browsed"), backend.feedback("10"))

        row.findViewById<View>(R.id.map)!!.performClick()
        settle()
        val map = screen(activity) as ShopsFragment2
        // zoneCode is read only once zoneShopsButton is enabled; it must be the zone that the
        // floor-map test shows holds this shop.
        waitFor { map.zoneShopsButton.isEnabled }
        assertEquals("11Z01", map.zoneCode)
        // shopsButton switches this fragment back to its list, which must again hold all four
        // shops.
        map.shopsButton.performClick()
        waitFor { names(map).size == 4 }
        val list = map.requireView().findViewById<RecyclerView>(R.id.view_shops)!!
        list.getChildAt(1).findViewById<View>(R.id.expandClick)!!.performClick()
        settle(5)
        // The news link opens promotions for this shop only: its promotion is shown and another
        // shop's is not.
        list.getChildAt(1).findViewById<View>(R.id.news)!!.performClick()
        settle()
        val promotions = screen(activity)!!
        assertTrue(promotions is me.melnedor.base.ui.screens.promotions.PromotionsFragment2)
        waitFor { texts(promotions.requireView()).contains("20% en Moda Mar") }
        assertTrue("Menú arrocero" !in texts(promotions.requireView()))
    }

    @Test
    fun aTapOnTheFloorMapPicksTheZoneWhoseShopsThenOpen() {
        val shops = openShops()
        shops.requireView().findViewById<View>(R.id.mapButton)!!.performClick()
        settle()
        // The floor map lives in the shops screen's child fragments; the ZoneMapFragment whose
        // position is 0 is the one tapped.
        val map = shops.childFragmentManager.fragments.filterIsInstance<ZoneMapFragment>().first { it.position == 0 }
        // mapView?. lets the wait run while the view is still null; the tap comes only once its
        // areaAttacher is set.
        waitFor { map.mapView?.areaAttacher != null }
        // Calls the tap listener directly at x 0.5, y 0.5, which must resolve to zone 11Z01.
        map.mapView.onPhotoTap(map.mapView, 0.5f, 0.5f)
        waitFor { shops.zoneShopsButton.isEnabled }
        assertEquals("11Z01", shops.zoneCode)
        shops.zoneShopsButton.performClick()
        settle()
        val byZone = screen(activity) as ShopsByZoneFragment2
        waitFor { texts(byZone.requireView()).containsAll(listOf("Moda Mar", "Zapatería Sol")) }
        // The zone's screen lists only that zone's shops: two of the four, and not the
        // Restauración shop.
        assertTrue("Arrocería Puerto" !in texts(byZone.requireView()))
    }

    @Test
    fun noZoneIsPolledWhileThePresenceLicenceKeepsTrackingOff() {
        // Inside a building as the presence SDK records it; tracking started as home starts it once the location
        // permission is granted. The SDK's licence refuses the binding, so the shops screen polls no zone.
        android.preference.PreferenceManager.getDefaultSharedPreferences(AppLaunch.app).edit()
            .putBoolean("inside_any_building", true).commit()
        AppLaunch.signIn()
        // Tracking is started and settled before openShops, so the shops screen opens after the
        // licence has already refused it.
        val location = me.melnedor.base.utils.LocationHelper.getInstance(AppLaunch.app.coreWrapper)
        location.start(AppLaunch.app)
        settle()
        val shops = openShops()
        // enabled being false shows tracking stayed off, and a null pollTimer shows the screen set
        // up no zone polling.
        assertTrue(!location.enabled && shops.pollTimer == null)
    }

    companion object {
        /** The feedback types for an object that the backend stand-in received (its kept feedback). */
        fun BackendServer.feedback(objectId: String): Set<String> {
            // Settles first so feedback the app is still sending reaches the server before its map
            // is read.
            settle(5)
            val field = BackendServer::class.java.getDeclaredField("feedback").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            val kept = field.get(this) as Map<String, com.google.gson.JsonObject>
            // The server keys items by feedback_id and keeps only the first item of each id, so a
            // resent item is not counted twice; here they are filtered by object_id and reduced to
            // their set of types.
            return kept.values.filter { it.get("object_id").asString == objectId }.map { it.get("feedback_type").asString }.toSet()
        }
    }
}
