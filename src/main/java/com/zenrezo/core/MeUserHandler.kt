/*
 * Hands the user to the callback on the main dispatcher, and the caller suspends until the
 * callback returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleMeUser(
    user: User,
    callback: (User) -> Unit,
) = withContext(Dispatchers.Main) { callback(user) }
