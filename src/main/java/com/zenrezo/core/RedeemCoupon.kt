package com.zenrezo.core

import com.zenrezo.core.data.BoolResources
import com.zenrezo.core.domain.parameters.RedeemCouponParameters
import com.zenrezo.core.domain.poko.proposal.Coupon
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoreWrapper.redeemCoupon(pin: Int, proposalId: Long, exceptionCallback: ((Throwable) -> Unit)?, callback: (Coupon) -> Unit) {
    // Resource flag, distinct from the stored configuration's location setting.
    val locationModuleEnabled = context.resources.getBoolean(BoolResources.modules_location)
    // Without a stored app configuration nothing is redeemed.
    val config = appConfigurationDataSource.getAppConfig() ?: return
    val params = RedeemCouponParameters(
        pin,
        proposalId,
        isLocationRequired = config.modules.location.enabled,
        isLocationModuleEnabled = locationModuleEnabled
    )

    // catch sees only upstream failures, so a throwing result callback bypasses exceptionCallback;
    // collectLatest cancels an unfinished delivery when a newer coupon arrives.
    redeemCouponUseCase.execute(params)
        .catch { handleRedeemCouponError(exceptionCallback, it) }
        .collectLatest { handleRedeemCouponResult(callback, it) }
}
