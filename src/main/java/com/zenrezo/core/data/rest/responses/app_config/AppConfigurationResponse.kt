/*
 * Serializable app configuration that nests login, module and menu button responses.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigurationResponse(
    val catalog: String,
    val policiesUrl: String?,
    val intranetPoliciesUrl: String?,
    val playCenterPoliciesUrl : String?,
    @SerialName("buttons")
    var menuButtons: List<MenuButtonResponse>?,
    val login: LoginResponse,
    val modules: ModulesResponse,
    @SerialName("android_version")
    val appVersion: Long?,
)
