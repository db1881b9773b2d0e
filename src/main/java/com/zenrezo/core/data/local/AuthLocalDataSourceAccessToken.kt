/*
 * Reads the stored user token synchronously, or null when none is saved.
 */
package com.zenrezo.core.data.local

import kotlinx.coroutines.runBlocking

val AuthLocalDataSource.accessToken: String?
    get() = runBlocking {
        userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userTokenKey)
    }
