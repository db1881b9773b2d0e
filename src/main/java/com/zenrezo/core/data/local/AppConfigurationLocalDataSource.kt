/*
 * Decodes the app configuration that is stored as a JSON string under one preferences key, or
 * returns null when nothing has been saved.
 */
package com.zenrezo.core.data.local

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenrezo.core.data.local.poko.app_config.AppConfigurationLocal
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class AppConfigurationLocalDataSource(val localDataSource: LocalDataSource) {

    suspend fun getAppConfig(): AppConfigurationLocal? {
        val stored = localDataSource.getValue(appConfigKey) ?: return null
        // Unknown fields in the stored JSON are skipped instead of making the decode fail.
        val json = Json { ignoreUnknownKeys = true }
        return json.decodeFromString<AppConfigurationLocal>(stored)
    }

    companion object {
        val appConfigKey = stringPreferencesKey("app_configuration")
    }
}
