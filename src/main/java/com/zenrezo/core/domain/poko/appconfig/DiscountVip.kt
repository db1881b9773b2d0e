/*
 * Serializable config entry carrying only a single enabled flag value.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class DiscountVip(
    val enabled: Boolean
)
