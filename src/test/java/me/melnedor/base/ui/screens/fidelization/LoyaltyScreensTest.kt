package me.melnedor.base.ui.screens.fidelization

import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.menu.MenuSlideFragment
import androidx.recyclerview.widget.RecyclerView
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
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
    }

    @After
    fun stop() = backend.stop()

    /** Opens the slide menu and taps its "Club" row, as the user does. */
    private fun openLoyaltyList(): MainActivity_ {
        val activity = launch()
        dagger.hilt.android.internal.d.B1()
        frames(activity)
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") as MenuSlideFragment
        waitFor { menu.menuItems!!.any { it.menuButton!!.name == "Club" } }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.view_menus)!!
        val position = menu.menuItems!!.indexOfFirst { it.menuButton!!.name == "Club" }
        list.scrollToPosition(position)
        frames(activity, 3)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.background)!!.performClick()
        frames(activity)
        return activity
    }

    @Test
    fun theMenuOpensTheCampaignsList() {
        val activity = openLoyaltyList()
        val list = screen(activity)
        assertTrue(list is FidelizationFragment2)
        waitFor { texts(list!!.requireView()).contains("Club del centro") }
    }

    companion object {
        fun find(view: View, test: (View) -> Boolean): View? {
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }
    }
}
