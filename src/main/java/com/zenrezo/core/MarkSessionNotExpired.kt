/*
 * Writes false under the expired-session key in the user's local data source.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.UserLocalDataSource

internal suspend fun markSessionNotExpired(userLocalDataSource: UserLocalDataSource) {
    userLocalDataSource.localDataSource.setValue(UserLocalDataSource.expiredSessionKey, false)
}
