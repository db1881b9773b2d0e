/*
 * Describes one route point, serializable with kotlinx.serialization and parcelable for passing
 * between Android components.
 */
package com.zenrezo.core.domain.poko.Route

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only imagen is non-null and has no default, so every instance must supply it.
 */
@Serializable
@Parcelize
data class Points(
    val id: Long?,
    val name: String?,
    val coordinates: String?,
    val direction: String?,
    val position: Long?,
    val description: String?,
    val images: List<String>?,
    val duration: Int?,
    var imagen: String
):Parcelable
