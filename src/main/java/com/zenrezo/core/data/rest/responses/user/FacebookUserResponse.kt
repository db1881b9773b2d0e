/*
 * Decodes a Facebook user payload whose first_name key fills name; token is a var, so it can be
 * replaced after decoding.
 */
package com.zenrezo.core.data.rest.responses.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FacebookUserResponse(
    var token: String,
    @SerialName("first_name")
    val name: String,
    val email: String,
) {
}
