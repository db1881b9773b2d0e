/*
 * Switches to the main dispatcher and runs checkNecessaryDataCollect there with both callbacks, so
 * that work starts on main.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoreWrapper.checkNecessaryDataUserHandler(user: User, successCallback: (Unit) -> Unit, callback: (CoreWrapper.checkNecessaryDataResult) -> Unit): Unit = withContext(Dispatchers.Main) {
            checkNecessaryDataCollect(successCallback, callback)
        }
