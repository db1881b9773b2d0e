package com.zenrezo.core.domain.poko.appconfig

import android.graphics.drawable.Drawable

/**
 * parametrizedUrl and permissions are var yet feed the generated equals and hashCode, so changing
 * them while the button is a hash set entry or map key makes it unfindable.
 */
data class MenuButton(
        @JvmField val categoryId: Long,
        @JvmField val viewType: MenuButtonType?,
        @JvmField val name: String,
        @JvmField val imageUrl: String?,
        @JvmField val icon: Drawable?,
        @JvmField val url: String?,
        @JvmField var parametrizedUrl: String?,
        @JvmField val urlParameters: List<String>?,
        @JvmField var permissions: List<MenuButtonPermission>?,
        @JvmField val userTypeCode: String?,
        @JvmField val languages: List<LanguageDomain>?,
        @JvmField val campaignId: String?
) {
    enum class MenuButtonType {
        HOME,
        SEARCH,
        FIDELIZATION,
        FEATURED,
        EVENTS,
        NEWS,
        MY_CLUB,
        SERVICES,
        VISIT_LIST,
        MAP,
        CHECK_ZONE,
        INFO,
        LOGOUT,
        PROPOSALS,
        CATEGORIES,
        STORES,
        RESTAURANT,
        URL,
        GYMKHANA,
        EXTERNAL_URL,
        VIDEO_CAPTURE,
        QR_CAPTURE,
        EMOTIONS,
        TAO,
        TALLY,
        DELIVERY,
        RUTAS,
        LOTTERY
    }

    enum class MenuButtonPermission{
        CAMERA,
        EXTERNAL_STORAGE
    }
}
