/*
 * Carries the email and password that are used for a password login.
 */
package com.zenrezo.core.domain.parameters.user

data class UserLoginParameters(
    val email: String,
    val password: String
)
