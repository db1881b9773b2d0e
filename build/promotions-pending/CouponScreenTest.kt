// Waits for MainActivity and ActivaPlayer (see README, "Promotions ..."). Run so far with throwaway hosts: a
// MainActivity that is an AppCompatActivity with R.id.fragmentContainer and hands out MainActivity.component as
// its generated component, and an ActivaPlayer with appContext and defaultLocale(); with those, couponsDetail and
// DialogHelper, PermissionHelper, DateHelper, DismissDialogListener, LocationFlow* taken off build/not-compiled.txt.
package me.melnedor.base.ui.screens.couponsDetail

import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.zenrezo.core.CoreWrapperWiring
import com.zenrezo.core.domain.poko.catalog.Proposal
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.cancel
import me.melnedor.base.main.ActivaPlayer
import me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.*
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class CouponScreenTest {
    @Test
    fun pinsAsTheCodeAnswersThemAndTheMapKeepsTheBuildings() {
        val app = RuntimeEnvironment.getApplication()
        ActivaPlayer.appContext = app
        val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
        val wiring = CoreWrapperWiring(object : ContextWrapper(app) {
            override fun getResources(): Resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int): String =
                    if (id == com.zenrezo.core.data.R.string.api_base_url) server.baseUrl() + "/" else super.getString(id)
            }
        })
        val core = wiring.coreWrapper
        val component = object : FragmentComponent, CouponDetailFragment_GeneratedInjector, CouponDetailFragment2_GeneratedInjector,
            MapCouponFragment_GeneratedInjector, MapCouponFragment2_GeneratedInjector {
            override fun injectCouponDetailFragment(f: CouponDetailFragment) { f.coreWrapper = core }
            override fun injectCouponDetailFragment2(f: CouponDetailFragment2) { f.coreWrapper = core }
            override fun injectMapCouponFragment(f: MapCouponFragment) { f.coreWrapper = core }
            override fun injectMapCouponFragment2(f: MapCouponFragment2) { f.coreWrapper = core }
        }
        MainActivity.component = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
                override fun build(): FragmentComponent = component
            }
        }
        var loggedIn = false
        core.login("ana@example.com", "secreto1", {}, { loggedIn = true })
        wait { loggedIn }
        val now = java.util.Calendar.getInstance()
        val proposal: Proposal? = Proposal(id = 100, name = "Cupón", type = Proposal.ProposalType.COMMERCE, startDate = now, endDate = now,
            eventStartDate = null, eventEndDate = null, description = "d", imageUrl = null, couponUsageLimit = 5, couponUsages = 0,
            couponText = "x", commerceId = null, commerce = null, categoryId = null, category = null, campaignId = null, zoneCode = null,
            featured = false, event = false, priority = null, hideHome = false, likeStatus = Proposal.LikeStatus.NONE, lastUpdateTime = now,
            couponUsed = null, userTypes = null, extraAttributes = null, couponBuildings = null, position = 0, showInInbox = false, read = false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = CouponDetailFragment2()
        screen.arguments = Bundle().apply { putParcelable("proposal", proposal) }
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, screen).commitNow()
        wait { screen.presenter?.appConfig != null }
        val view = screen.requireView()
        val answers = mutableListOf<String>()
        for (pin in listOf("9999", "1234", "1234", "")) {
            view.findViewById<EditText>(R.id.couponCode)!!.setText(pin)
            view.findViewById<Button>(R.id.couponDialogSend)!!.performClick()
            wait { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it is libs.mjn.prettydialog.PrettyDialog && it.isShowing } }
            val d = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it is libs.mjn.prettydialog.PrettyDialog && it.isShowing }
            answers += texts(d.window!!.decorView)[1]
            d.dismiss(); DialogHelper.dialog = null
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The wrong PIN, the redeem, the second redeem of the same coupon, the empty PIN.
        assertEquals(listOf(activity.getString(R.string.coupon_dialog_status_invalid_pin), activity.getString(R.string.coupon_dialog_status_ok)),
            answers.take(2))
        assertTrue(answers[2].startsWith(activity.getString(R.string.coupon_dialog_status_already_exchanged, "").trimEnd('.')))
        assertEquals(activity.getString(R.string.coupon_dialog_errors_invalid_coupon_format), answers[3])
        val model = com.pelretia.salida.BuildingModel().apply { id = 7; name = "Edificio A"; latitude = 36.72; longitude = -4.42; radius = 80f }
        val map = MapCouponFragment2.builder().arg("buildingList", arrayListOf(com.pelretia.salida.Building(model))).build()
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, map).commitNow()
        wait { (map as MapCouponFragment).googleMap?.circles?.isNotEmpty() == true }
        val g = (map as MapCouponFragment).googleMap!!
        assertEquals(listOf(LatLng(36.72, -4.42) to 80.0), g.circles.map { it.center to it.radius })
        assertEquals(listOf("Edificio A"), g.markers.map { it.title })
        assertEquals(LatLng(36.72, -4.42), g.camera!!.bounds.northeast)
        wiring.scope.cancel(); wiring.database.close(); server.stop()
    }

    private fun texts(v: android.view.View?): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun wait(cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
