/*
 * Removes every stored key in a single DataStore edit.
 */
package com.zenrezo.core.data.local

import androidx.datastore.preferences.core.edit

suspend fun LocalDataSource.delete() {
    dataStore.edit { preferences -> preferences.clear() }
}
