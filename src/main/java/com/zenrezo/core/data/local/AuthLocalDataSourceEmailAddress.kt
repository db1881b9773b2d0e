/*
 * Reads the stored user email synchronously and returns a fixed placeholder instead of null when
 * no email is saved.
 */
package com.zenrezo.core.data.local

import kotlinx.coroutines.runBlocking

val AuthLocalDataSource.emailAddress: String
    get() = runBlocking {
        val localDataSource = userLocalDataSource.localDataSource
        localDataSource.getValue(UserLocalDataSource.userEmailKey) ?: "[not logged user]"
    }
