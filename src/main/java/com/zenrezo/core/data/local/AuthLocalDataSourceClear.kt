/*
 * Deletes the stored user, blocking the calling thread until deletion finishes.
 */
package com.zenrezo.core.data.local

import kotlinx.coroutines.runBlocking

fun AuthLocalDataSource.clear() {
    runBlocking {
        userLocalDataSource.deleteUser()
    }
}
