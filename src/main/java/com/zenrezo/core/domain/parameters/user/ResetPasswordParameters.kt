/*
 * Wraps the single email address that is used for a password reset request.
 */
package com.zenrezo.core.domain.parameters.user

data class ResetPasswordParameters(
    val email: String
)
