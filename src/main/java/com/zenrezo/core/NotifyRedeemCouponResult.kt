/*
 * Invokes the callback with the coupon directly, on the calling thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.proposal.Coupon

internal fun notifyRedeemCouponResult(callback: (Coupon) -> Unit, coupon: Coupon) {
    callback(coupon)
}
