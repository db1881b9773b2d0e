/*
 * Carries a mutable name, an hour value and a point list, each nullable, and can be both parcelled
 * and encoded with kotlinx.serialization.
 */
package com.zenrezo.core.domain.poko.Route

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Section(
    var name: String?,
    val hour: Long?,
    val point: List<Points>?,
) : Parcelable
