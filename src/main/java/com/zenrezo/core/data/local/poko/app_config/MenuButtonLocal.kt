/*
 * Represents a menu button as stored locally through kotlinx.serialization, mapping snake_case
 * keys onto Kotlin properties and reusing the domain MenuButton enums for view type and
 * permissions.
 */
package com.zenrezo.core.data.local.poko.app_config

import com.zenrezo.core.domain.poko.appconfig.MenuButton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a default can be left out when decoding, while categoryId, name and imageUrl
 * have none; parametrizedUrl is the only var, so it can be reassigned after decoding.
 */
@Serializable
data class MenuButtonLocal(
    @SerialName("category_id")
    val categoryId: Long,

    @SerialName("view_type")
    val viewType: MenuButton.MenuButtonType?,

    val name: String,

    @SerialName("url_image")
    val imageUrl: String,

    val url: String? = null,

    @SerialName("parametrized_url")
    var parametrizedUrl: String? = null,

    @SerialName("url_parameters")
    val urlParameters: List<String>? = null,

    val permissions: List<MenuButton.MenuButtonPermission>? = null,

    @SerialName("usertype_code")
    val userTypeCode: String? = null,

    val languages: List<LanguageLocal>? = null,
    val campaignId: String? = null,
)
