/*
 * Lets a user type a coupon PIN for a proposal and redeem it, with CouponDetailPresenter deciding
 * whether a building check and location access come first. onViewCreated creates the presenter
 * once and registers the location settings launcher, whose result sends the presenter back to
 * fetching buildings. validateAndRedeemCoupon checks the input and starts the building check. The
 * presenter calls showGoToMapDialog when the current building is not among the coupon's buildings,
 * offering a map of the allowed ones.
 */
package me.melnedor.base.ui.screens.couponsDetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.pelretia.salida.Building

import dagger.hilt.android.internal.d

import java.util.ArrayList

import me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment2
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * Not retained, so a configuration change rebuilds it with its activity; onViewCreated reuses the
 * presenter only when the view of this instance is created again.
 */
open class CouponDetailFragment : InjectableFragment(), FragmentHost {

    @JvmField var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Created in onViewCreated from proposal and coreWrapper, so both must be set before the view
     * is created; a null coreWrapper throws there.
     */
    @JvmField var presenter: CouponDetailPresenter? = null
    @JvmField var couponInput: EditText? = null
    @JvmField var titleView: TextView? = null
    @JvmField var subtitleView: TextView? = null
    @JvmField var statusView: TextView? = null
    @JvmField var redeemButton: Button? = null
    @JvmField var mapButton: Button? = null
    @JvmField var proposal: Proposal? = null
    @JvmField var coreWrapper: CoreWrapper? = null

    init {
        retainInstance = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (presenter == null) {
            presenter = CouponDetailPresenter(context, this, proposal, coreWrapper!!)
        }

        // Whatever the settings screen returns, the presenter refetches buildings without a redeem
        // request.
        locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter!!.fetchSalidaBuildings(false)
        }
    }

    fun onLocationSettingsResult(code: Int) {
        // Only result code 4 retries location access; every other code is ignored.
        if (code == 4) {
            presenter!!.requestLocationAccess(false)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun validateAndRedeemCoupon() {
        val presenter = this.presenter!!
        val coupon: String = couponInput!!.text.toString()
        // The loading dialog opens first, so each rejected input below dismisses it before showing
        // its error.
        DialogHelper.showLoadingDialog((presenter.view as CouponDetailFragment).context)
        // One-element flag carried to the presenter's onBuildingChecked, which sets index 0 when
        // the current building is allowed.
        val zs = booleanArrayOf(false)
        // A check that is already running makes this call return without starting a second one.
        if (presenter.busy) return
        if (TextUtils.isEmpty(coupon)) {
            DialogHelper.dismissLoadingDialog()
            val fragment = presenter.view as CouponDetailFragment
            DialogHelper.showInfoWithListener(fragment.context, R.string.error_dialog_title, R.string.coupon_dialog_errors_invalid_coupon_format) { }
            return
        }
        val couponNumber: Int
        try {
            // Non-digit or too large input, such as "12a" or "99999999999", throws here and shows
            // the format error.
            couponNumber = Integer.parseInt(coupon)
        } catch (e: Exception) {
            e.printStackTrace()
            DialogHelper.dismissLoadingDialog()
            val fragment = presenter.view as CouponDetailFragment
            DialogHelper.showInfoWithListener(fragment.context, R.string.error_dialog_title, R.string.coupon_dialog_errors_invalid_coupon_format) { }
            return
        }
        // Accepted PINs span 0 to 9999: "0042" parses to 42 and passes, while "-1" or "10000"
        // parse but get the invalid pin dialog.
        if (couponNumber in 0..9999) {
            val coreWrapper = presenter.coreWrapper
            // busy stays true until a presenter callback clears it after the building check or the
            // redeem ends.
            presenter.busy = true
            val callback: (Boolean) -> Unit = { presenter.onCouponInsideBuildingChecked(zs, couponNumber, it) }
            coreWrapper.isCouponInsideBuilding(callback)
        } else {
            DialogHelper.dismissLoadingDialog()
            val fragment = presenter.view as CouponDetailFragment
            DialogHelper.showInfoWithListener(fragment.context, R.string.error_dialog_title, R.string.coupon_dialog_status_invalid_pin) { }
        }
    }

    fun showGoToMapDialog(buildings: ArrayList<Building>) {
        DialogHelper.showConfirmDialogWithOptions(
            context,
            getString(R.string.redeem_goto_map),
            true,
            getString(R.string.redeem_goto_map_negative),
            getString(R.string.redeem_goto_map_possitive),
            {
                DialogHelper.dismissConfirmDialog()
                d.o0(activity)
            },
            {
                DialogHelper.dismissConfirmDialog()
                val activity = this@CouponDetailFragment.activity
                val list = buildings
                val supportFragmentManager = activity!!.supportFragmentManager
                // The fragment is created directly, and its builder serves only to assemble the
                // buildingList arguments.
                val builder = MapCouponFragment2.builder()
                builder.arg("buildingList", list)
                val fragment: Fragment = MapCouponFragment2()
                fragment.arguments = builder.args()
                // The same fade pair serves enter, exit and their pop counterparts, so going back
                // fades too.
                val transaction = supportFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.screen_fade_in, R.anim.screen_fade_out,
                    R.anim.screen_fade_in, R.anim.screen_fade_out
                )
                transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_COUPON_DETAIL_DIALOG")
                // Added to the back stack, so back returns to this coupon detail.
                transaction.addToBackStack("FRAGMENT_TAG_COUPON_MAP")
                transaction.commit()
            },
        )
    }

    fun hideProgress() {
        DialogHelper.dismissLoadingDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Forces portrait on every resume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStop() {
        super.onStop()
    }
}
