package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * The result of a successful login attempt.
 *
 * @property accessToken The access token obtained from the login.
 * @property authenticationToken The authentication token, if one was obtained.
 * @property recentlyGrantedPermissions The permissions that were recently granted.
 * @property recentlyDeniedPermissions The permissions that were recently denied.
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
