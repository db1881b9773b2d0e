/*
 * Maps snake_case keys to image and video URLs, a video flag and optional start and end dates,
 * which LenientIsoDateTimeSerializer turns into Calendar values.
 */
package com.zenrezo.core.data.local.poko.app_config

import com.zenrezo.core.data.rest.serializers.LenientIsoDateTimeSerializer
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * None of these fields has a default value, so the decoder expects each key to be present, though
 * a nullable field may hold null.
 */
@Serializable
data class LoginLocal(
    @SerialName("img_url")     val imageUrl: String?,
    @SerialName("video_url")   val videoUrl: String?,
    @SerialName("video_enabled") val videoEnabled: Boolean,
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    @SerialName("start_date")  val startDate: Calendar?,
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    @SerialName("end_date")    val endDate: Calendar?
)
