/*
 * Reports the local session's expiry flag on the calling thread.
 */
package com.zenrezo.core

internal suspend fun CoreWrapper.checkUserSessionExpired(callback: (Boolean)->Unit) {
            callback(userLocalDataSource.isExpiredSession())
        }
