/*
 * Hands a redeem-coupon error to the callback, dropping it when null.
 */
package com.zenrezo.core

internal fun notifyRedeemCouponError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    exceptionCallback?.invoke(error)
}
