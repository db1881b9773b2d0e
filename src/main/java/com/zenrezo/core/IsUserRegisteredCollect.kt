/*
 * Delivers a user status from the registration check to the caller's callback.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.user.UserStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun isUserRegisteredCollect(callback: (UserStatus) -> Unit, status: UserStatus) {
            // Switching to Dispatchers.Main makes the callback run on the main thread.
            withContext(Dispatchers.Main) {
                isUserRegisteredCollectBlock(callback, status)
            }
        }
