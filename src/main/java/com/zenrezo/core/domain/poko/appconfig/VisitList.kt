/*
 * Serializable holder of a single enabled flag with no default, so decoded input must supply it.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class VisitList(
    val enabled: Boolean
)
