package me.melnedor.base.ui.screens.profile.permissions.adapter

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {

    @Test
    fun locationPageShowsItsConsentAndReportsTheAnswer() {
        val answers = mutableListOf<Boolean>()
        val listener = object : PermissionFragment.PermissionsAdapterListener {
            override fun onPermissionResult(confirm: Boolean) {
                answers += confirm
            }
        }
        // As the onboarding pager builds its pages: the listener, and the position under "object".
        val page = PermissionFragment(listener)
        page.arguments = Bundle().apply { putInt("object", 1) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val view = page.requireView()
        assertEquals(
            activity.getString(R.string.permission_locations_title),
            view.findViewById<TextView>(R.id.titlePermission)!!.text.toString(),
        )
        assertEquals(
            activity.getString(R.string.permission_locations_subtitle),
            view.findViewById<TextView>(R.id.subTitlePermission)!!.text.toString(),
        )
        view.findViewById<TextView>(R.id.confirmButton)!!.performClick()
        view.findViewById<TextView>(R.id.cancelButton)!!.performClick()
        assertEquals(listOf(true, false), answers)
    }
}
