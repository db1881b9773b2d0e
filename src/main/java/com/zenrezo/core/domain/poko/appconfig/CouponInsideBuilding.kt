/*
 * Holds one enabled flag that kotlinx.serialization requires, because it has no default value.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class CouponInsideBuilding(
    val enabled: Boolean,
)
