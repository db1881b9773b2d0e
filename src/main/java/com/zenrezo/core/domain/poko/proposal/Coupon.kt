/*
 * Describes a coupon exchange: its status, when it was exchanged, and the remaining count, usage
 * limit and usages, all nullable.
 */
package com.zenrezo.core.domain.poko.proposal

import java.util.Calendar

data class Coupon(
    val status: CouponExchangeStatus?,
    val exchangeDate: Calendar?,
    val remaining: Long?,
    val couponUsageLimit: Long?,
    val couponUsages: Long?
) {
    enum class CouponExchangeStatus {
        OK,
        EXHAUSTED,
        INVALID_PIN,
        ALREADY_EXCHANGED,
        ACTIVE,
        EXPIRED,
        SCHEDULED,
        UNKNOWN
    }
}
