/*
 * Holds the sign-up email and password; as a plain class, its equality is by identity.
 */
package com.zenrezo.core.domain.parameters.user

class SignUpParameters(val email: String, val password: String)
