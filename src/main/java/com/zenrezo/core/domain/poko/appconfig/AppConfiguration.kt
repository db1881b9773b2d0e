package com.zenrezo.core.domain.poko.appconfig

data class AppConfiguration(
    @JvmField val catalog: String,
    @JvmField val policiesUrl: String?,
    @JvmField val intranetPoliciesUrl: String?,
    @JvmField val playCenterPoliciesUrl: String?,
    @JvmField val menuButtons: List<MenuButton>?,
    @JvmField val login: Login,
    @JvmField val modules: Modules,
    @JvmField val appVersion: Long?
)
