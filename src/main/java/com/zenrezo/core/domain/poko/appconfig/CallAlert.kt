/*
 * Carries one non-null enabled flag; kotlinx.serialization decoding fails when the field is
 * absent.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class CallAlert(
    val enabled: Boolean,
)
