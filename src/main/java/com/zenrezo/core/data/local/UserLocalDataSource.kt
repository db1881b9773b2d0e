/*
 * Stores a user record as JSON text, plus a token and two boolean flags, through LocalDataSource
 * under typed preference keys. Reads decode the stored values or fall back to a default, so
 * callers get null or false when nothing was written.
 */
package com.zenrezo.core.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenrezo.core.data.local.poko.user.UserLocal
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserLocalDataSource constructor(val localDataSource: LocalDataSource) {

    suspend fun saveUser(local: UserLocal?) {
        // A null user is encoded as the JSON text null, which getMe later decodes back to null.
        localDataSource.setValue(userModelKey, Json.encodeToString(local))
    }

    suspend fun getMe(): UserLocal? {
        return localDataSource.getValue(userModelKey)?.let {
            // The decode target UserLocal? is inferred from the return type, and malformed stored
            // text makes kotlinx throw a SerializationException instead of returning null.
            Json.decodeFromString(it)
        }
    }

    suspend fun saveToken(token: String) {
        localDataSource.setValue(userTokenKey, token)
    }

    suspend fun deleteUser() {
        localDataSource.delete()
    }

    suspend fun isExpiredSession(): Boolean {
        // A flag that was never written reads as false.
        return localDataSource.getValue(expiredSessionKey) ?: false
    }

    suspend fun isForcePasswordChange(): Boolean {
        return localDataSource.getValue(forcePasswordChangeKey) ?: false
    }

    companion object {
        val userModelKey = stringPreferencesKey("shared_preferences_user_model")

        val userEmailKey = stringPreferencesKey("user_email")

        val userTokenKey = stringPreferencesKey("user_token")

        val expiredSessionKey = booleanPreferencesKey("expired_session")

        val forcePasswordChangeKey = booleanPreferencesKey("force_password_change")

        val fbTokenKey = stringPreferencesKey("fb_token")

        val googleTokenKey = stringPreferencesKey("google_token")
    }
}
