/*
 * Models a coupon's status, usage counts and exchange date decoded from JSON; every field defaults
 * to null, so missing keys still decode.
 */
package com.zenrezo.core.data.rest.responses.proposal

import com.zenrezo.core.data.rest.serializers.SpacedDateTimeSerializer
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * SpacedDateTimeSerializer turns the exchange_date string into a Calendar.
 */
@Serializable
data class CouponResponse(
    val status: String? = null,
    @SerialName(value = "exchange_date") @Serializable(with = SpacedDateTimeSerializer::class) val exchangeDate: Calendar? = null,
    val remaining: Long? = null,
    @SerialName(value = "coupon_usage_limit") val couponUsageLimit: Long? = null,
    @SerialName(value = "coupon_usages") val couponUsages: Long? = null,
)
