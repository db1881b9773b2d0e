/*
 * Immutable holder for the catalog, policy links, optional menu buttons, login and module
 * settings, and an optional app version.
 */
package com.zenrezo.core.domain.poko.appconfig

data class AppConfiguration(
    val catalog: String,
    val policiesUrl: String?,
    val intranetPoliciesUrl: String?,
    val playCenterPoliciesUrl: String?,
    val menuButtons: List<MenuButton>?,
    val login: Login,
    val modules: Modules,
    val appVersion: Long?
)
