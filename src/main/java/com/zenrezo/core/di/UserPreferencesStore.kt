/*
 * Declares a Preferences DataStore stored under the name user_preferences as a Context extension,
 * reachable only inside this object.
 */
package com.zenrezo.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object UserPreferencesStore {
	private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
		name = "user_preferences"
	)
}
