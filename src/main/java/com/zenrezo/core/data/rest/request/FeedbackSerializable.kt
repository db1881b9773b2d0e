/*
 * Describes one feedback entry for serialization, mapping the camelCase properties to snake_case
 * keys through SerialName.
 */
package com.zenrezo.core.data.rest.request

import com.zenrezo.core.data.rest.serializers.IsoZuluDateTimeSerializer
import com.zenrezo.core.data.rest.serializers.UuidSerializer
import java.util.Calendar
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackSerializable(
    @Serializable(IsoZuluDateTimeSerializer::class)
    @SerialName("datetime")
    val dateTime: Calendar,
    @SerialName("feedback_type")
    val feedbackType: String,
    @SerialName("object_id")
    val objectId: String,
    @Serializable(with = UuidSerializer::class)
    @SerialName("feedback_id")
    val uuid: UUID,
)
