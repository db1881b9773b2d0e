/*
 * Drives coupon redemption for a proposal, optionally gated on the user being inside one of the
 * proposal's buildings. Construction fetches the app configuration, whose callback runs
 * fetchSalidaBuildings; that loads buildings and calls requestLocationAccess when the
 * couponInsideBuilding module and the modules_location flag are both on. The fragment's
 * validateAndRedeemCoupon calls onCouponInsideBuildingChecked, which either redeems at once or
 * gets the last building and decides in onBuildingChecked. redeemCoupon reports through
 * onRedeemStatus, onCouponNotFound or onRedeemFailed, and busy is shared with the fragment to
 * block overlapping checks. The dialog paths cast view to CouponDetailFragment.
 */
package me.melnedor.base.ui.screens.couponsDetail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.model.exception.LocationNotEnabledException
import com.zenrezo.core.domain.model.exception.LocationPermissionDeniedException
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.proposal.Coupon
import com.pelretia.salida.Building


import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.LocationFlowApi29
import me.melnedor.base.utils.LocationFlowApi30
import me.melnedor.base.utils.LocationFlowLegacy
import me.melnedor.base.utils.LocationHelper
import me.melnedor.base.utils.PermissionHelper
import me.melnedor.cbre.espaciomediterraneo.R

import retrofit2.HttpException

open class CouponDetailPresenter(@JvmField var context: Context?, @JvmField var view: FragmentHost, @JvmField var proposal: Proposal?, @JvmField var coreWrapper: CoreWrapper) {

    /**
     * Set true by the fragment before the building check; cleared by onBuildingChecked on a
     * mismatch and by every result and error handler below.
     */
    var busy = false
    /**
     * Read by onBuildingChecked to list allowed buildings for the map; when it is null, that list
     * is empty.
     */
    var buildings: List<Building>? = null
    /**
     * Filled by the init callback; fetchSalidaBuildings dereferences it with !!, so calling that
     * method before the configuration arrives throws.
     */
    var appConfig: AppConfiguration? = null

    init {
        coreWrapper.getAppConfiguration { appConfiguration ->
            appConfig = appConfiguration
            fetchSalidaBuildings(false)
        }
    }

    /**
     * Passes three checks in order, each returning early: GPS provider on, fine location granted,
     * then either a redeem or a location request.
     */
    fun requestLocationAccess(userWantsToRedeem: Boolean) {
        // context must be non-null here, because a null result cannot be cast to LocationManager.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // With GPS off, OK opens the system location settings through the fragment's launcher; its
        // callback calls fetchSalidaBuildings(false), so the redeem wish is not carried over.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val fragment: CouponDetailFragment = this.view as CouponDetailFragment
            DialogHelper.showConfirmDialogWithOptions(
                fragment.context,
                fragment.resources.getString(R.string.redeem_enable_gps),
                true,
                fragment.getString(R.string.profile_edit_cancel),
                fragment.getString(R.string.buttons_ok),
                { DialogHelper.dismissConfirmDialog() },
                {
                    DialogHelper.dismissConfirmDialog()
                    fragment.locationSettingsLauncher?.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                },
            )
            return
        }

        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val fragment: CouponDetailFragment = this.view as CouponDetailFragment
            val permissionHelper = PermissionHelper()
            val activity = fragment.activity
            fragment.context
            val permissionCallback = GpsPermissionCallback(fragment)
            val sdkInt = Build.VERSION.SDK_INT
            // The flow and extra permission depend on API level: 30 and up ask for coarse with
            // fine, 29 for background with fine, and older levels for fine only.
            if (sdkInt >= Build.VERSION_CODES.R) {
                permissionHelper.requestPermissions(
                    activity,
                    LocationFlowApi30(permissionHelper, permissionCallback, activity, R.string.permission_location_text, activity),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            } else if (sdkInt >= Build.VERSION_CODES.Q) {
                permissionHelper.requestPermissions(
                    activity,
                    LocationFlowApi29(permissionHelper, permissionCallback, activity, R.string.permission_location_text, activity),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
            } else {
                permissionHelper.requestPermissions(
                    activity,
                    LocationFlowLegacy(permissionHelper, permissionCallback, activity, R.string.permission_location_text, activity),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            }
            return
        }

        // Permission is granted at this point; a pending redeem goes back to the fragment's
        // validation, otherwise a location request starts through the shared LocationHelper.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && userWantsToRedeem) {
            (view as CouponDetailFragment).validateAndRedeemCoupon()
            return
        }

        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance(coreWrapper).requestLocation(context)
        }
    }

    fun fetchSalidaBuildings(userWantsToRedeem: Boolean) {
        // A null modules or couponInsideBuilding skips the location path and falls through to the
        // redeem check below.
        appConfig!!.modules?.couponInsideBuilding?.let { couponInsideBuilding ->
            if (couponInsideBuilding.enabled && context!!.resources.getBoolean(R.bool.modules_location)) {
                val locationHelper: LocationHelper = LocationHelper.getInstance(coreWrapper)
                val locationCallback: LocationHelper.LocationCallback = CouponNavigationAdapter(this)
                val helperCoreWrapper = locationHelper.core
                // Loaded buildings go to LocationHelper.onBuildingsLoaded together with a
                // CouponNavigationAdapter for this presenter.
                val onBuildings: (List<Building>) -> Unit = { buildings ->
                    LocationHelper.onBuildingsLoaded(locationCallback, buildings)
                }
                helperCoreWrapper.getSalidaBuildings(null, onBuildings)
                // Location access is requested right after the building request starts, without
                // waiting for its result.
                requestLocationAccess(userWantsToRedeem)
                return
            }
        }
        // Without the module or the flag, a redeem wish goes straight to input validation.
        if (userWantsToRedeem) {
            (view as CouponDetailFragment).validateAndRedeemCoupon()
        }
    }

    /**
     * toSubmit[0] becomes true when the building's id is in proposal.couponBuildings. Example:
     * with couponBuildings [3, 7], building id 7 redeems, while id 5 or a null building opens the
     * map dialog instead.
     */
    fun onBuildingChecked(toSubmit: BooleanArray, coupon: Int, building: Building?) {
        proposal!!.couponBuildings?.let { couponBuildings ->
            building?.let { inDirection ->
                for (l in couponBuildings) {
                    if (l == inDirection.id) {
                        toSubmit[0] = true
                        break
                    }
                }
            }
        }
        if (toSubmit[0]) {
            redeemCoupon(coupon)
        } else {
            val buildings = ArrayList<Building>()
            this.buildings?.let {
                for (building in it) {
                    // A null couponBuildings skips each building, leaving the map list empty; the
                    // contains check keeps a building from being listed twice when its id repeats.
                    for (id in proposal!!.couponBuildings ?: continue) {
                        if (building.id == id && !buildings.contains(building)) {
                            buildings.add(building)
                        }
                    }
                }
            }
            // busy is cleared here because no redeem call follows on this path.
            busy = false
            (view as CouponDetailFragment).showGoToMapDialog(buildings)
            DialogHelper.dismissLoadingDialog()
        }
    }

    fun onCouponInsideBuildingChecked(zs: BooleanArray, coupon: Int, isCouponInside: Boolean) {
        // A true result asks coreWrapper for the last building and lets onBuildingChecked decide;
        // false hides the progress and redeems directly.
        if (isCouponInside) {
            coreWrapper.salidaGetLastInBuilding {
                onBuildingChecked(zs, coupon, it)
            }
        } else {
            (view as CouponDetailFragment).hideProgress()
            redeemCoupon(coupon)
        }
    }

    /**
     * Clears the loading dialog and busy first, then shows one dialog per status ordinal; an
     * ordinal outside 0 to 3 shows nothing, and a null status throws.
     */
    fun onRedeemStatus(couponStatus: Coupon) {
        DialogHelper.dismissLoadingDialog()
        busy = false

        couponStatus.status!!.name
        // Status by ordinal: 0 ok, 1 exhausted, 2 invalid pin, 3 already exchanged
        when (couponStatus.status!!.ordinal) {
            0 -> {
                DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(Date())
                val fragment = view as CouponDetailFragment
                DialogHelper.showInfoWithListener(fragment.context, R.string.success, R.string.coupon_dialog_status_ok) { }
            }
            1 -> {
                val fragment = view as CouponDetailFragment
                DialogHelper.showInfoWithListener(fragment.context, R.string.success, R.string.coupon_dialog_status_exhausted) { }
            }
            2 -> {
                val fragment = view as CouponDetailFragment
                DialogHelper.showInfoWithListener(fragment.context, R.string.error_dialog_title, R.string.coupon_dialog_status_invalid_pin) { }
            }
            3 -> {
                // Ordinal 3 needs exchangeDate; its short local date fills the already-exchanged
                // message.
                val exchangeDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(couponStatus.exchangeDate!!.time)
                DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(couponStatus.exchangeDate!!.time)
                val fragment = view as CouponDetailFragment
                val context = fragment.activity
                val dialogMessage = fragment.getString(R.string.coupon_dialog_status_already_exchanged, exchangeDate)
                val dialogTitle = context!!.resources.getString(R.string.error_dialog_title)
                DialogHelper.showInfoDialog(context, dialogTitle, dialogMessage) { }
            }
        }
    }

    fun onCouponNotFound(c: Proposal) {
        busy = false
        DialogHelper.dismissLoadingDialog()
        val view = view as CouponDetailFragment
        DialogHelper.showInfoWithListener(view.context, R.string.error_dialog_title, R.string.coupon_dialog_not_found) { }
    }

    /**
     * Only clears state and forwards to handleError, which decides whether a dialog shows.
     */
    fun onRedeemFailed(anyError: Throwable) {
        busy = false
        DialogHelper.dismissLoadingDialog()
        busy = false
        handleError(anyError)
    }

    fun handleError(anyError: Throwable) {
        busy = false
        DialogHelper.dismissLoadingDialog()
        // Only the location-disabled and permission-denied exceptions get a dialog; any other
        // error just ends the loading state without a message.
        when (anyError) {
            is LocationNotEnabledException -> {
                DialogHelper.showInfoWithTitle((view as CouponDetailFragment).activity, R.string.error_dialog_title, R.string.coupon_dialog_location_not_enabled)
            }
            is LocationPermissionDeniedException -> {
                DialogHelper.showInfoWithListener((view as CouponDetailFragment).context, R.string.error_dialog_title, R.string.coupon_dialog_location_permission_denied) { }
            }
        }
    }

    fun redeemCoupon(coupon: Int) {
        val coreWrapper = this.coreWrapper
        // proposalId is read first, so a null proposal throws before coreWrapper.redeemCoupon is
        // called.
        val proposalId = proposal!!.id
        val onRedeemed: (Coupon) -> Unit = { coupon1 ->
            onRedeemStatus(coupon1)
        }
        val onError: (Throwable) -> Unit = { throwable ->
            if (throwable is HttpException && throwable.code() == 404) {
                this.coreWrapper.getProposalById(
                    proposalId,
                    {
                        onCouponNotFound(it)
                    },
                    {
                        onRedeemFailed(it)
                    },
                )
            } else {
                handleError(throwable)
            }
        }
        // The error callback is passed before the success one.
        coreWrapper.redeemCoupon(coupon, proposalId, onError, onRedeemed)
    }
}
