package com.zenrezo.core.data.rest.responses.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Same shape as the stored CategoryLocal. */
@Serializable
data class CategoryResponse(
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
)
