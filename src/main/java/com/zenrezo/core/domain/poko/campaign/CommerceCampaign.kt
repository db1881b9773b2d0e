/*
 * Pairs a commerce id and name, usable in JSON serialization and Android parcels.
 */
package com.zenrezo.core.domain.poko.campaign

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CommerceCampaign constructor(
    val id: Long,
    val name: String,
): Parcelable
