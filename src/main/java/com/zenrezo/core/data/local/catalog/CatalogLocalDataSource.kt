/*
 * Declares the string preference keys for center details and image values stored through the
 * wrapped LocalDataSource; the class itself only holds that source.
 */
package com.zenrezo.core.data.local.catalog

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenrezo.core.data.local.LocalDataSource

class CatalogLocalDataSource(val localDataSource: LocalDataSource) {

    /**
     * Each key's name string identifies its stored entry, so renaming one leaves values saved
     * under the old name unreachable.
     */
    companion object {
        val centerInfoKey = stringPreferencesKey("center_info")
        val appHeaderImageKey = stringPreferencesKey("app_header_image")
        val walletImageKey = stringPreferencesKey("wallet_image")
        val centerEmailKey = stringPreferencesKey("center_email")
        val centerAddressKey = stringPreferencesKey("center_address")
        val centerPhoneKey = stringPreferencesKey("center_phone")
        val centerWhatsappPhoneKey = stringPreferencesKey("center_whatsapp_phone")
        val centerWhatsappMessageKey = stringPreferencesKey("center_whatsapp_message")
        val centerWebUrlKey = stringPreferencesKey("center_web_url")
    }
}
