/*
 * Decodes a response that carries only a token, kept as a reassignable var.
 */
package com.zenrezo.core.data.rest.responses.user

import kotlinx.serialization.Serializable

@Serializable
data class TokenResponse(var token: String) {
}
