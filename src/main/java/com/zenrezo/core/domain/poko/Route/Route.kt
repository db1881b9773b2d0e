/*
 * Pairs a nullable day value with a nullable list of sections and can be written to a Parcel.
 */
package com.zenrezo.core.domain.poko.Route

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Route(
    val day: Long?,
    val sections: List<Section>?,
) : Parcelable
