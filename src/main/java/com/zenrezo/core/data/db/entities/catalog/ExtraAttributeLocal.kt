/*
 * Holds one extra attribute read through kotlinx.serialization, with name taken from the JSON key
 * label, and maps it to the domain ExtraAttribute by turning its type string into the domain enum.
 */
package com.zenrezo.core.data.db.entities.catalog

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtraAttributeLocal(
    val code: String,
    @SerialName("label") val name: String,
    val value: String,
    val type: String,
) {
    fun toExtraAttribute(): ExtraAttribute  {
        // Matching is case-sensitive, so unknown types such as "video" or "Image" fall back to
        // STRING.
        val domainType = when (type) {
            "address" -> ExtraAttribute.ExtraAttributeType.ADDRESS
            "string" -> ExtraAttribute.ExtraAttributeType.STRING
            "url" -> ExtraAttribute.ExtraAttributeType.URL
            "form" -> ExtraAttribute.ExtraAttributeType.FORM
            "html" -> ExtraAttribute.ExtraAttributeType.HTML
            "image" -> ExtraAttribute.ExtraAttributeType.IMAGE
            else -> ExtraAttribute.ExtraAttributeType.STRING
        }
        return ExtraAttribute(code, name, value, domainType)
    }
}
