/*
 * Describes one menu button from the app configuration payload as a kotlinx.serialization model,
 * mapping snake_case JSON keys to Kotlin properties and decoding the start and end dates into
 * Calendar values through LenientIsoDateTimeSerializer.
 */
package com.zenrezo.core.data.rest.responses.app_config

import com.zenrezo.core.data.rest.serializers.LenientIsoDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Calendar

/**
 * With default Json settings the first six keys must be present, though start_date and end_date
 * may hold null; every later field falls back to null when its key is absent.
 */
@Serializable
data class MenuButtonResponse(
    @SerialName("category_id")
    val categoryId: Long,
    @SerialName("view_type")
    val viewType: String,
    @SerialName("start_date")
    val startDate: @Serializable(with = LenientIsoDateTimeSerializer::class) Calendar?,
    @SerialName("end_date")
    val endDate: @Serializable(with = LenientIsoDateTimeSerializer::class) Calendar?,
    val name: String,
    @SerialName("url_image")
    val imageUrl: String,
    val url: String? = null,
    @SerialName("parametrized_url")
    val parametrizedUrl: String? = null,
    @SerialName("url_parameters")
    val urlParameters: List<String>? = null,
    val permissions: List<String>? = null,
    @SerialName("usertype_code")
    val userTypeCode: String? = null,
    val languages: List<LanguageResponse>? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("subtype")
    val subType: String? = null
)
