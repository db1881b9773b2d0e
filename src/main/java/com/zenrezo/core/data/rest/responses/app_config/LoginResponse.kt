/*
 * Decodes login media settings: optional image and video URLs, a video toggle, and a nullable
 * start and end date window.
 */
package com.zenrezo.core.data.rest.responses.app_config

import com.zenrezo.core.data.rest.serializers.DateSerializer
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DateSerializer converts both date fields to and from nullable Calendar values, which stay
 * reassignable after decoding.
 */
@Serializable
data class LoginResponse(
    @SerialName("img_url")
    val imageUrl: String?,
    @SerialName("video_url")
    val videoUrl: String?,
    @SerialName("video_enabled")
    val videoEnabled: Boolean,
    @SerialName("start_date")
    @Serializable(with = DateSerializer::class)
    var startDate: Calendar?,
    @SerialName("end_date")
    @Serializable(with = DateSerializer::class)
    var endDate: Calendar?
)
