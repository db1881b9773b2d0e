/*
 * Wraps a Preferences DataStore and reads and writes single typed keys through suspend calls. When
 * the DataStore is created, it imports values from the SharedPreferences file named by
 * preferencesFileName. The token, email, delete and app configuration helpers all build on
 * getValue, dataStore or a LocalDataSource instance.
 */
package com.zenrezo.core.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LocalDataSource(context: Context) {

    val dataStoreName: String = "data_preferences"
    var preferencesFileName: String = "activa_player"

    // Values from the older SharedPreferences file are migrated into the DataStore.
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = dataStoreName,
        produceMigrations = { context ->
            listOf(SharedPreferencesMigration(context, preferencesFileName))
        }
    )
    val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Takes only the current snapshot through first(), so later changes are not observed, and
     * returns null when the key is absent.
     */
    suspend fun <T> getValue(key: Preferences.Key<T>): T? {
        return dataStore.data
            .map { preferences -> preferences[key] }
            .first()
    }

    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences -> preferences[key] = value }
    }
}
