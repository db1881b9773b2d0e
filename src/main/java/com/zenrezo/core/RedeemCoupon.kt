/*
 * Builds redeem parameters from the PIN, proposal id, stored app configuration and a resource
 * flag, then runs the use case flow, sending errors and coupons to the callbacks on the main
 * thread.
 */
package com.zenrezo.core

import com.zenrezo.core.data.R
import com.zenrezo.core.domain.parameters.RedeemCouponParameters
import com.zenrezo.core.domain.poko.proposal.Coupon
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoreWrapper.redeemCouponBody(pin: Int, proposalId: Long, exceptionCallback: ((Throwable) -> Unit)?, callback: (Coupon) -> Unit) {
    val locationModuleEnabled = context.resources.getBoolean(R.bool.modules_location)
    // Without a stored app configuration nothing is redeemed.
    val config = appConfigurationLocalDataSource.getAppConfig() ?: return
    val params = RedeemCouponParameters(
        pin,
        proposalId,
        config.modules.couponInsideBuilding.enabled,
        locationModuleEnabled
    )

    // collectLatest cancels a still-running result delivery when a newer coupon arrives.
    redeemCouponUseCase.execute(params)
        .catch { handleRedeemCouponError(exceptionCallback, it) }
        .collectLatest { handleRedeemCouponResult(callback, it) }
}
