/*
 * Holds one menu entry's display data, link target and access requirements as a data class, so
 * equality and copy cover every field, including the icon Drawable. Only parametrizedUrl and
 * permissions are var, so they can be reassigned after construction while all other fields stay
 * fixed.
 */
package com.zenrezo.core.domain.poko.appconfig

import android.graphics.drawable.Drawable

data class MenuButton(
        val categoryId: Long,
        val viewType: MenuButtonType?,
        val name: String,
        val imageUrl: String?,
        val icon: Drawable?,
        val url: String?,
        var parametrizedUrl: String?,
        val urlParameters: List<String>?,
        var permissions: List<MenuButtonPermission>?,
        val userTypeCode: String?,
        val languages: List<LanguageDomain>?,
        val campaignId: String?
) {
    /**
     * Kind of menu entry; viewType is nullable, so a button may carry no kind at all.
     */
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

    /**
     * Device permissions a button can list as required.
     */
    enum class MenuButtonPermission{
        CAMERA,
        EXTERNAL_STORAGE
    }
}
