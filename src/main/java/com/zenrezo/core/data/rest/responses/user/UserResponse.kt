/*
 * Describes the user object decoded from JSON by kotlinx.serialization, with each property bound
 * to its wire key through @SerialName so Kotlin names can differ from the keys, such as
 * building_id arriving as buildingRef; nested user_types entries decode through UserTypeResponse.
 */
package com.zenrezo.core.data.rest.responses.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under the default Json settings the keys for id, email and the five consent booleans must be
 * present or decoding fails; email may still be JSON null, while every property defaulting to null
 * may be omitted entirely.
 */
@Serializable
data class UserResponse(
    @SerialName("id") val id: Int,
    @SerialName("name") val name: String? = null,
    @SerialName("email") val email: String?,
    @SerialName("code") val code: String? = null,
    @SerialName("job_title") val jobTitle: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("bdate") val birthDate: String? = null,
    @SerialName("sex") val gender: String? = null,
    @SerialName("cp") val zipCode: String? = null,
    @SerialName("mstatus") val typeOfVisit: String? = null,
    @SerialName("dni") val vatNumber: String? = null,
    @SerialName("phone") val phoneNumber: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("commerce_id") val commerceId: Long? = null,
    @SerialName("building_id") val buildingRef: Long? = null,
    @SerialName("accepted_gdpr_disclaimer") val acceptedGdpr: Boolean,
    @SerialName("eula") val eula: Boolean,
    @SerialName("email_notifications") val acceptedEmailCommunications: Boolean,
    @SerialName("accepted_location_for_offers") val acceptedLocationForOffers: Boolean,
    @SerialName("accepted_location_for_analysis") val acceptedLocationForAnalysis: Boolean,
    @SerialName("subscriber_id") val firebaseSubscriberId: String? = null,
    @SerialName("user_types") val userTags: List<UserTypeResponse>? = null,
    @SerialName("campaign_ids") val campaignIds: List<Long>? = null
)
