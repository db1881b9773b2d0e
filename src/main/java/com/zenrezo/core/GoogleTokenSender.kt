/*
 * Reads the Google token from local user storage and hands it to the callback, which accepts null.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.UserLocalDataSource

internal suspend fun CoreWrapper.sendGoogleToken(callback: (String?) -> Unit) {
    callback(
        userLocalDataSource.localDataSource.getValue(
            UserLocalDataSource.googleTokenKey,
        ),
    )
}
