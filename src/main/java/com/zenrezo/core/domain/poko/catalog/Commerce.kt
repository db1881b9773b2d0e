/*
 * Parcelable shop record whose Parcel code @Parcelize generates, so the nested ExtraAttribute and
 * Category lists must hold types it can write. Coordinates are nullable strings, not numbers.
 * phone, email and imageUrl are non-null, so building one from data that lacks them needs
 * defaults.
 */
package com.zenrezo.core.domain.poko.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Commerce(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val phone: String,
    @JvmField val address: String?,
    @JvmField val webUrl: String?,
    @JvmField val latitude: String?,
    @JvmField val longitude: String?,
    @JvmField val email: String,
    @JvmField val imageUrl: String,
    @JvmField val zoneCode: String?,
    @JvmField val zoneDescription: String?,
    @JvmField val extraAttributes: List<ExtraAttribute>?,
    @JvmField val categories: List<Category>?,
    @JvmField val extraAttributesId: Long,
    @JvmField val whatsappPhone: String?,
    @JvmField val whatsappMessage: String?,
    @JvmField val twitterUrl: String?,
    @JvmField val instagramUrl: String?,
    @JvmField val youtubeUrl: String?,
    @JvmField val facebookUrl: String?,
    @JvmField val linkedinUrl: String?,
    @JvmField val bookTableUrl: String?,
) : Parcelable
