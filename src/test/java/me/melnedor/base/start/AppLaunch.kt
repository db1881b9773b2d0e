/*
 * Launch and inspection helpers for the Robolectric tests, gathered in one object. A test calls
 * backend() in its @Before and stops that server in @After. It may then call signIn() to store a
 * session through the application's coreWrapper, then launch() for the main activity and screen()
 * for the fragment shown. The app works on background threads while the test owns the paused main
 * looper, so settle, frames and waitFor take turns advancing that looper's clock and sleeping in
 * real time. texts, find, rows and clickText walk the visible view tree, and likes reads the
 * server's private state by reflection.
 */
package me.melnedor.base.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.BackendServer
import me.melnedor.base.main.ActivaPlayer
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.cbre.espaciomediterraneo.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/**
 * The app as the tests launch it: the backend stand-in on the port of api_base_url, the manifest's
 * content providers, then the launcher activity; optionally with Ana's session stored first, as the
 * login screen stores it.
 */
object AppLaunch {
    /**
     * Read from Robolectric on each access, so it is the application of the test now running; the
     * cast fails if the manifest names another application class.
     */
    val app: ActivaPlayer get() = RuntimeEnvironment.getApplication() as ActivaPlayer

    /** Starts the backend stand-in where api_base_url points and the providers of a new process. */
    fun backend(): BackendServer {
        // The port of the configured URL, e.g. 8080 when it carries :8080. The server seeds its
        // data from the JSON file, found relative to the working directory.
        val port = URL(app.getString(R.string.api_base_url)).port
        val server = BackendServer.start(port, Paths.get("stubs/backend/seed.json"))
        // Providers are created after the server is listening, once per test, since create()
        // resets the startup state each time.
        ManifestProviders.create()
        return server
    }

    /**
     * What the login screens leave behind, through the application's core: the app configuration
     * (LoginPresenter fetches it), the session of a login with the password, the user stored on the
     * device (PasswordPresenter checks the user's mandatory fields after the login) and the centre's
     * catalog (PasswordFragment.bindActions downloads it).
     */
    fun signIn(email: String = "ana@example.com", password: String = "secreto1") {
        var signedIn = false
        var configured = false
        var checked = false
        // Login and configuration go out together. login takes the failure callback first and the
        // success callback last; getAppConfiguration takes them the other way round. Any failure
        // throws AssertionError from its callback.
        app.coreWrapper.login(email, password, { throw AssertionError(it) }) { signedIn = true }
        app.coreWrapper.getAppConfiguration({ configured = true }, { throw AssertionError(it) })
        waitFor { signedIn && configured }
        var catalog = false
        // Both calls start only after the first wait, so they run with the signed-in session.
        app.coreWrapper.checkUserCompleteMandatoryFields({ checked = true }, { throw AssertionError(it) })
        app.coreWrapper.getCatalog({ catalog = true }, { throw AssertionError(it) })
        waitFor { checked && catalog }
    }

    /** The launcher activity, started and settled. */
    fun launch(intent: Intent? = null): MainActivity_ {
        // setup() takes the activity through create, start and resume and makes it visible; settle
        // then lets the first screen's loads run.
        val activity = Robolectric.buildActivity(MainActivity_::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** The screen shown in the main container. */
    fun screen(activity: MainActivity_): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Lets the main looper (its clock with it) and the background loads run for a while. */
    fun settle(rounds: Int = 30) {
        // 30 rounds of 30 ms give about 0.9 s of looper clock and 0.9 s of real sleep, interleaved
        // so that callbacks posted by background threads run.
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            Thread.sleep(30)
        }
    }

    /** Draws frames of the activity, as the screen does, so that scrolling animations (the drawer's) run. */
    fun frames(activity: Activity, count: Int = 30) {
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a width or height of 0, which a decor view has before
        // layout, so both are raised to at least 1.
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(count) {
            // Each frame is 16 ms, so 30 frames move the clock 480 ms, and each draw lets view
            // animations compute their next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
        }
    }

    fun waitFor(condition: () -> Boolean) {
        // The condition is checked before each round, so a true one returns at once. After 10 s of
        // real time, check throws IllegalStateException "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The looper clock moves 10 ms per round, so delayed and posted main-thread work runs,
            // while background threads get the real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The texts shown under the view. */
    fun texts(view: View): List<String> = when {
        // A hidden view gives nothing for itself and all its descendants. Texts are listed
        // depth-first in child order and may include empty strings.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> rows(view).flatMap { texts(it) }
        else -> emptyList()
    }

    /** The shown view under [root] whose text is [text]. */
    fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        // The first match in depth-first child order wins.
        root is ViewGroup -> rows(root).firstNotNullOfOrNull { find(it, text) }
        else -> null
    }

    /** Taps the text shown under [root] as a finger does: the nearest view around it that listens for clicks. */
    fun clickText(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs from the text view through its parents to the first one with a click listener.
        // The climb stops at a parent that is not a View, and the !! then fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /** The children of a list or layout: a list's rows as laid out. */
    fun rows(list: ViewGroup): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** Whether a dialog is showing [text]. */
    fun dialogsShow(text: String) = ShadowDialog.getShownDialogs().any { it.isShowing && text in texts(it.window!!.decorView) }

    /** The like status per proposal that the backend stand-in keeps for the user. */
    @Suppress("UNCHECKED_CAST")
    fun likes(backend: BackendServer): Map<String, String> =
        BackendServer::class.java.getDeclaredField("likes").apply { isAccessible = true }.get(backend) as Map<String, String>
}
