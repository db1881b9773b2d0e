/*
 * Exercises the home screen by launching MainActivity_ under Robolectric, with a new BackendServer
 * for each test that is stopped afterwards. Most tests sign in, launch, cast screen(activity) to
 * the fragment they expect, and then poll with waitFor, because data arrives from the server after
 * launch. Some tests first change the server's private seed JSON by reflection, or save the user
 * through coreWrapper, so the app starts in that state. locationPrompt and answer model the
 * location-permission flow: the first returns the permission activity that home starts, and the
 * second replies to its request as a user would.
 */
package me.melnedor.base.ui.screens.home

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.zenrezo.core.domain.poko.User
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment2
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment2
import me.melnedor.base.ui.screens.promotions.PromotionsFragment2
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2
import me.melnedor.base.ui.screens.services.ServicesScreen
import me.melnedor.base.ui.screens.shops.ShopsFragment2
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Turns coreWrapper's callback API into a plain return. The success callback stores the user,
     * a failure throws inside the callback, and waitFor polls until the user is set. Each call
     * fetches again, so callers who need the server's latest state call it again instead of
     * keeping a copy.
     */
    private fun me(): User {
        var user: User? = null
        AppLaunch.app.coreWrapper.getMe({ user = it }, { throw AssertionError(it) })
        waitFor { user != null }
        return user!!
    }

    @Test
    fun homeGreetsTheUserWithTheWeatherAndFillsItsLists() {
        AppLaunch.signIn()
        val home = screen(launch()) as HomeFragment2
        val view = home.requireView()
        // The greeting must contain the seeded user's first name.
        waitFor { texts(view).any { it.contains("Ana") } }
        // The temperature label stays empty until the weather request answers.
        waitFor { view.findViewById<android.widget.TextView>(R.id.weatherDataTemperature)!!.text.isNotEmpty() }
        val carousel = view.findViewById<View>(R.id.proposalInfiniteCycleViewPager)!!
        assertEquals(View.VISIBLE, carousel.visibility)
        val lists = listOf(R.id.viewEventsHome, R.id.viewDiscountVipHome, R.id.viewNewsHome, R.id.viewCinemaHome)
        // Only the sum over the four lists is checked, so the test passes as soon as any one of
        // them has items.
        waitFor { lists.sumOf { view.findViewById<RecyclerView>(it)!!.adapter?.itemCount ?: 0 } > 0 }
    }

    @Test
    fun homeOpensOfflineWithTheStoredUser() {
        AppLaunch.signIn()
        // With the server stopped after sign-in but before launch, home has to show the user
        // stored locally at sign-in.
        backend.stop() // no network: the user's refresh fails
        val home = screen(launch()) as HomeFragment2
        waitFor { texts(home.requireView()).any { it.contains("Ana") } }
    }

    @Test
    fun homeStaysWhenTheActivityIsRecreated() {
        AppLaunch.signIn()
        // The activity is built here instead of through launch, so the test keeps the controller
        // and can recreate the activity.
        val controller = Robolectric.buildActivity(MainActivity_::class.java).setup()
        settle()
        waitFor { screen(controller.get()) is HomeFragment2 }
        // A rotation recreates the activity (the manifest handles no configuration change).
        controller.recreate()
        settle()
        // After recreate, controller.get() returns the new activity, and its restored fragment
        // must again be home and show the name.
        val home = screen(controller.get()) as HomeFragment2
        waitFor { texts(home.requireView()).any { it.contains("Ana") } }
    }

    @Test
    @Config(shadows = [FirebaseMessagingStandIn::class])
    fun theFirebaseTokenIsSavedOnTheUser() {
        AppLaunch.signIn()
        me() // the user, as the login screen loads it after signing in
        launch()
        // me() fetches again on each poll, so the wait ends once the token from
        // FirebaseMessagingStandIn has been saved on the server's user.
        waitFor { me().firebaseSubscriberId == FirebaseMessagingStandIn.TOKEN }
    }

    /** Home for a user who accepted location offers, and the permission prompt (Dexter's activity) it starts. */
    private fun locationPrompt(): Pair<MainActivity_, Activity> {
        AppLaunch.signIn()
        val user = me()
        // The flag is saved on the server before launch, so home reads it when it loads the user.
        user.acceptedLocationForOffers = true
        var saved = false
        AppLaunch.app.coreWrapper.saveMe(user, { saved = true }, { throw AssertionError(it) })
        waitFor { saved }
        val activity = launch()
        val app = shadowOf(AppLaunch.app)
        var prompt: Intent? = null
        waitFor {
            // generateSequence drains the queue of started intents until it finds one for the
            // permission activity. Intents for other activities are taken off the queue along the
            // way.
            prompt = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == "com.karumi.dexter.DexterActivity" }
            prompt != null
        }
        @Suppress("UNCHECKED_CAST")
        return activity to Robolectric.buildActivity(Class.forName(prompt!!.component!!.className) as Class<Activity>, prompt).setup().get()
    }

    /** The user answers the prompt. */
    private fun answer(prompt: Activity, result: Int) {
        // lastRequestedPermission holds the code and the permissions the prompt asked for. On a
        // grant, the app's shadow is given those permissions first, so later permission checks
        // agree with the reply.
        val request = shadowOf(prompt).lastRequestedPermission
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(AppLaunch.app).grantPermissions(*request.requestedPermissions)
        // Every requested permission gets the same result. For example, two permissions and DENIED
        // give [DENIED, DENIED].
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        settle()
    }

    @Test
    fun aUserWhoAcceptedLocationOffersIsAskedForTheLocationPermissionAndTrackingStarts() {
        val (_, prompt) = locationPrompt()
        val alarms = shadowOf(AppLaunch.app.getSystemService(AlarmManager::class.java))
        // An alarm counts when the saved intent of its PendingIntent targets a class whose name
        // ends in WifiScanAlarmReceiver.
        fun scanAlarm() = alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className?.endsWith("WifiScanAlarmReceiver") == true }
        // No scan alarm exists before the answer, so the one awaited below must come from the
        // grant.
        assertFalse(scanAlarm())
        answer(prompt, PackageManager.PERMISSION_GRANTED)
        // LocationHelper.start: the presence SDK is bound and the Wi-Fi scan alarm set.
        waitFor { scanAlarm() }
    }

    @Test
    fun aRefusedLocationPermissionOffersTheAppsSettingsAndAsksAgainOnReturn() {
        val (activity, prompt) = locationPrompt()
        answer(prompt, PackageManager.PERMISSION_DENIED)
        // The confirm button of the info dialog is found by the text of the yes string.
        clickText(DialogHelper.infoDialog!!.window!!.decorView, activity.getString(R.string.session_close_confirmation_yes))
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        // The settings intent must open this app's details page, with the app's package URI as its
        // data.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:" + activity.packageName,
            settings.action to settings.dataString)
        // Back from the settings, home asks again.
        while (shadowOf(AppLaunch.app).nextStartedActivity != null) continue
        // receiveResult delivers RESULT_CANCELED for the settings request to the activity, as if
        // the user had come back.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        settle()
        waitFor { generateSequence { shadowOf(AppLaunch.app).nextStartedActivity }.any { it.component?.className == "com.karumi.dexter.DexterActivity" } }
    }

    @Test
    fun theCarouselServicesShortcutsAndSectionTitlesOpenTheirScreens() {
        AppLaunch.signIn()
        val activity = launch()
        // Goes back one step and returns the fragment now shown. The cast fails the test if back
        // does not land on home.
        fun home(): HomeFragment2 {
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
            return screen(activity) as HomeFragment2
        }
        var home = screen(activity) as HomeFragment2
        // Both the carousel and a service with a campaign must have loaded before tapping, and the
        // frames that follow let their views lay out.
        waitFor { home.highlightedProposals.isNotEmpty() && home.servicesItems.any { it.campaign != null } }
        frames(activity, 3)
        val highlight = home.highlightedProposals[0]
        clickText(home.carousel, highlight.name)
        // The proposalId argument of the detail fragment must equal the id of the tapped
        // highlight.
        assertEquals(highlight.id, (screen(activity) as PromotionDetailFragment2).requireArguments().getLong("proposalId"))

        home = home()
        waitFor { home.servicesItems.any { it.campaign?.name == "Personal shopper" } }
        frames(activity, 3)
        // An active service's row shows its image alone (ServicesItemView hides the name): the row is tapped.
        val service = home.servicesItems.indexOfFirst { it.campaign?.name == "Personal shopper" }
        home.servicesRecycler.findViewHolderForAdapterPosition(service)!!.itemView
            .findViewById<View>(R.id.background_services)!!.performClick()
        settle()
        assertTrue(screen(activity) is ServicesScreen)

        // Home is reached again by back before each shortcut tap, and each shortcut must open the
        // shop list.
        for (button in listOf(R.id.leisureButton, R.id.restaurantsButton)) {
            home = home()
            home.requireView().findViewById<View>(button)!!.performClick()
            settle()
            assertTrue(screen(activity) is ShopsFragment2)
        }
        // Maps each section title to the fragmentTag argument that the promotions screen must
        // receive.
        val sections = mapOf(R.id.tvDiscountVipHome to "FRAGMENT_TAG_VIP", R.id.tvNewsHome to "FRAGMENT_TAG_HOME",
            R.id.tvCinemaHome to "FRAGMENT_TAG_CINEMA")
        for ((title, tag) in sections) {
            home = home()
            home.requireView().findViewById<View>(title)!!.performClick()
            settle()
            assertEquals(tag, (screen(activity) as PromotionsFragment2).requireArguments().getString("fragmentTag"))
        }
    }

    @Test
    fun pullToRefreshReloadsHome() {
        // The server's private seed is read by reflection and changed in place. Removing campaign
        // id 6 from the first user's list keeps that service out of the first load.
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject
        val anasCampaigns = seed.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("campaign_ids")
        anasCampaigns.remove(JsonPrimitive(6)) // the service "Consigna" comes later
        AppLaunch.signIn()
        val activity = launch()
        val home = screen(activity) as HomeFragment2
        waitFor { home.servicesItems.any { it.campaign?.name == "Personal shopper" } }
        assertTrue(home.servicesItems.none { it.campaign?.name == "Consigna" })
        // The id is put back only after home has loaded, so only a reload can bring the service
        // in.
        anasCampaigns.add(6)

        // A pull ends with the spinner on and the layout's refresh listener called (Robolectric
        // doesn't end the spinner's view animation that calls it).
        val layout = home.refreshLayout
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh must both bring in the restored service and turn the spinner off.
        waitFor { home.servicesItems.any { it.campaign?.name == "Consigna" } && !layout.isRefreshing }
    }

    @Test
    fun theCentresTallyFormOpensWithTheUsersDetails() {
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject
        // The tally module is enabled in the seed, with its url pointing at a page the server
        // serves.
        val tally = seed.getAsJsonObject("app_config").getAsJsonObject("modules").getAsJsonObject("tally")
        tally.addProperty("enabled", true)
        tally.addProperty("url", backend.baseUrl() + "/media/policies.html")
        AppLaunch.signIn()
        // Home opens the form of the stored configuration; the login stores one fetched before the user was, a
        // later start the one home fetched with the user on the device, whose form address carries the user's details.
        var refetched = false
        AppLaunch.app.coreWrapper.getAppConfiguration({ refetched = true }, { throw AssertionError(it) })
        // Waiting for the callback puts the newly stored configuration in place before launch
        // reads it.
        waitFor { refetched }
        val activity = launch()
        // Home starts the form as soon as it opens, so the form is the first started activity.
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, form.component!!.className)
        val url = android.net.Uri.parse(form.getStringExtra("url"))
        // The form keeps its path and gains the user's email and name as the emailh and nameh
        // query parameters.
        assertEquals(listOf("/media/policies.html", "ana@example.com", "Ana"),
            listOf(url.path, url.getQueryParameter("emailh"), url.getQueryParameter("nameh")))
    }

    @Test
    fun anIncompleteProfileOpensTheRegisterForm() {
        AppLaunch.signIn()
        val user = me()
        // An empty zip code is saved on the server, so at launch the user counts as incomplete and
        // the register form is expected.
        user.zipCode = ""
        var saved = false
        AppLaunch.app.coreWrapper.saveMe(user, { saved = true }, { throw AssertionError(it) })
        waitFor { saved }
        val activity = launch()
        waitFor { screen(activity) is ProfileRegisterFragment2 }
    }

    @Test
    fun aForcedPasswordChangeOpensThePasswordScreen() {
        AppLaunch.signIn()
        // The flag is set through coreWrapper, and settle runs the pending work before launch
        // reads it.
        AppLaunch.app.coreWrapper.setForcePasswordChange(true)
        settle()
        val activity = launch()
        waitFor { screen(activity) is PasswordFragment2 }
    }
}
