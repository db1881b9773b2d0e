/*
 * Carries the email and Google token that are sent for a Google sign-in.
 */
package com.zenrezo.core.domain.parameters.user

data class GoogleLoginParameters(
    val email: String,
    val googleToken: String
)
