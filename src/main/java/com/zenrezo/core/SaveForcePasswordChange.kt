/*
 * Stores the given flag under the force-password-change key in the user's local data source.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.UserLocalDataSource

internal suspend fun saveForcePasswordChange(userLocalDataSource: UserLocalDataSource, forcePass: Boolean) {
    userLocalDataSource.localDataSource.setValue(UserLocalDataSource.forcePasswordChangeKey, forcePass)
}
