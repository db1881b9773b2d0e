/*
 * Opens a slide-menu row by name through the real views. It grants the permissions, runs frames,
 * waits until the menu fragment's items include that name, scrolls the list to it and clicks the
 * laid-out row's background. The activity must already be launched with the slide-menu fragment
 * under its tag, or the !! fails.
 */
package me.melnedor.base.start

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.menu.MenuSlideFragment
import me.melnedor.cbre.espaciomediterraneo.R
import org.robolectric.Shadows.shadowOf

/** Taps the slide menu's row of that name, with the [granted] permissions (camera and storage unless told). */
fun tapMenuRow(activity: MainActivity_, name: String, granted: Array<String> = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    shadowOf(AppLaunch.app).grantPermissions(*granted)
    dagger.hilt.android.internal.d.B1()
    AppLaunch.frames(activity)
    val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")!!
    val rows = menu.requireView().findViewById<RecyclerView>(R.id.view_menus)!!
    val items = (menu as MenuSlideFragment).menuItems!!
    AppLaunch.waitFor { items.any { it.menuButton?.name == name } }
    // A RecyclerView's children are only the rows laid out on screen. The list is therefore
    // scrolled and drawn again before the row is looked up; otherwise first finds no row and
    // throws.
    rows.scrollToPosition(items.indexOfFirst { it.menuButton?.name == name })
    AppLaunch.frames(activity)
    val row = AppLaunch.rows(rows).first { name in AppLaunch.texts(it) }
    row.findViewById<View>(R.id.background)!!.performClick()
    AppLaunch.settle()
}
