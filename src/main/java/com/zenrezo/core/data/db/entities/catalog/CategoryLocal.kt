/*
 * Holds a catalog category in local storage form, read and written by kotlinx.serialization, and
 * turns it into the domain Category by copying each field unchanged.
 */
package com.zenrezo.core.data.db.entities.catalog

import com.zenrezo.core.domain.poko.catalog.Category
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Four keys are remapped to snake_case; the other fields keep their property names, and the
 * nullable ones default to null when absent.
 */
@Serializable
data class CategoryLocal(
    val id: Long,
    @SerialName("root_id")
    val rootId: Long,
    @SerialName("parent_id")
    val parentId: Long,
    val name: String,
    val imageUrl: String? = null,
    val commerces: List<Long>? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("font_color")
    val fontColor: String? = null,
) {
    fun toDomain(): Category {
        return Category(
            id = id,
            rootId = rootId,
            parentId = parentId,
            name = name,
            imageUrl = imageUrl,
            commerces = commerces,
            backgroundColor = backgroundColor,
            fontColor = fontColor
        )
    }
}
