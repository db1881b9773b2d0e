/*
 * Shared steps that take a signed-in app to the loyalty screens and act on RecyclerView rows. Rows
 * exist as views only once scrolled into place and laid out. For that reason rowWith and tapRow
 * scroll to a position and run frames before touching a view holder. tapRow also settles
 * afterwards so the screen it opens is the current one.
 */
package me.melnedor.base.ui.screens.fidelization

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.cbre.espaciomediterraneo.R

/** The user's steps to the loyalty screens, from the app's start (Ana signed in). */
object LoyaltySteps {
    /** Opens the slide menu and taps its "Club" row. */
    fun openLoyaltyList(): MainActivity_ {
        val activity = launch()
        tapMenuRow(activity, "Club")
        return activity
    }

    /** Taps the campaign row named [name] of the loyalty list: its details open. */
    fun openCampaign(activity: MainActivity_, name: String) {
        val list = screen(activity)!!.requireView().findViewById<RecyclerView>(R.id.view_fidelity)!!
        // Waits until the adapter is set and a row shows the name, since the campaigns arrive
        // after the screen opens. The search then runs again to get the position to tap.
        waitFor { list.adapter != null && rowWith(activity, list, name) >= 0 }
        tapRow(activity, list, rowWith(activity, list, name), R.id.eventHeader)
    }

    /** The top bar's right button (the tickets). */
    fun tapTicketsButton(activity: MainActivity_) {
        (activity.supportActionBar!!.customView as TopBarView).rightButton.performClick()
        frames(activity)
        settle()
    }

    fun rowWith(activity: MainActivity_, list: RecyclerView, text: String): Int {
        // Visits positions in order and returns the first whose row contains the text, or -1 after
        // the last. A row still not laid out after two frames is skipped.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            frames(activity, 2)
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (texts(row).contains(text)) return position
        }
        return -1
    }

    /**
     * The position must be valid. The view holder and the view with that id must exist after three
     * frames, or the !! throws.
     */
    fun tapRow(activity: MainActivity_, list: RecyclerView, position: Int, id: Int) {
        list.scrollToPosition(position)
        frames(activity, 3)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!.performClick()
        frames(activity)
        settle()
    }
}
