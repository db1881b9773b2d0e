/*
 * Checks the QR wallet reached from the slide menu's user header: its two cards, how the current
 * card is drawn, and where the card and play-centre buttons lead. The companion's openWallet
 * helpers are shared with PlayCenterTest. The no-argument helper signs in and launches
 * MainActivity_. The other only navigates an activity that is already running, so it can be called
 * again after leaving the wallet.
 */
package me.melnedor.base.ui.screens.profile.qrcode

import android.view.View
import androidx.cardview.widget.CardView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.rows
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.playCenter.PlayCenterFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The QR wallet, opened from the slide menu's profile header, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class QrWalletTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun theWalletShowsTheMembershipAndTagCardsAndItsButtonsOpenTheirScreens() {
        val activity = openWallet()
        val wallet = screen(activity) as QrProfileFragment
        // The cards arrive from the backend after the screen opens, so the test waits until both
        // are present.
        waitFor { wallet.cards.size == 2 }
        // The first card has only a footer and the second only a title. That split is how the
        // membership card and the tag card are told apart.
        assertEquals(listOf("user_id:1", null), wallet.cards.map { it.footerText })
        assertEquals(listOf(null, "vip"), wallet.cards.map { it.titleText })
        val shown = texts(wallet.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Ana", "Número de cliente: C-0001", "Cliente VIP")))
        frames(activity)
        // The current card (the membership card) is drawn at the centre's scale, fully opaque.
        val current = page(wallet, "Número de cliente: C-0001")
        assertEquals(listOf(1f, 0.8f, 0.8f), listOf(current.alpha, current.scaleX, current.scaleY))

        page(wallet, "Cliente VIP").findViewById<CardView>(R.id.cardView)!!.performClick()
        settle()
        // The tag card's screen receives that card's title as its usertype argument.
        assertEquals("vip", screen(activity)!!.requireArguments().getString("usertype"))

        // The second visit reuses the same activity and navigates through the menu again.
        val again = openWallet(activity)
        again.requireView().findViewById<View>(R.id.playCenterButton)!!.performClick()
        settle()
        assertTrue(screen(activity) is PlayCenterFragment2)
    }

    /**
     * Returns the first pager row whose texts include the given text. first throws if no laid-out
     * row shows it.
     */
    private fun page(wallet: QrProfileFragment, text: String): View =
        rows(wallet.cycleViewPager).first { text in texts(it) }

    companion object {
        /** Ana's session and catalog (as the login screens leave them), then the slide menu's profile header. */
        fun openWallet(): MainActivity_ {
            AppLaunch.signIn()
            val activity = AppLaunch.launch()
            openWallet(activity)
            return activity
        }

        /**
         * Returns the wallet fragment so callers can reach its buttons directly.
         */
        fun openWallet(activity: MainActivity_): QrProfileFragment {
            dagger.hilt.android.internal.d.B1()
            frames(activity)
            // The slide menu is found by its tag in the activity's fragment manager and must
            // already exist, or the !! throws.
            val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")!!
            menu.requireView().findViewById<View>(R.id.linearUser)!!.performClick()
            settle()
            frames(activity)
            return screen(activity) as QrProfileFragment
        }
    }
}
