/*
 * A TimerTask that, on each tick, moves to the UI thread and, if the fragment is still attached,
 * shows a loading dialog. It then requests the user's current zone and hands the result to
 * LocationHelper.onCurrentZone.
 */
package me.melnedor.base.ui.screens.shops

import com.zenrezo.core.domain.poko.location.ZoneExit
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.LocationHelper
import java.util.TimerTask

class ZoneRefreshTask(private val mFragment: ShopsFragment) : TimerTask() {
    override fun run() {
        // A detached fragment has no activity, so the tick is skipped.
        mFragment.activity?.runOnUiThread({
            if (mFragment.isAdded()) {
                DialogHelper.showLoadingDialog(
                    mFragment.requireActivity())
                // Request actual user zone
                val locationHelper = LocationHelper.getInstance(mFragment.core)
                // An empty object can implement the callback only if ZoneCallback has no abstract
                // members.
                val zoneCallback = object : LocationHelper.ZoneCallback {}
                locationHelper.core.getCurrentZone { zone: ZoneExit ->
                    LocationHelper.onCurrentZone(zoneCallback, zone)
                }
            }
        })
    }
}
