/*
 * Switches to the main dispatcher, then collects the mandatory-field check there, so the result
 * and error callbacks both run on main.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoreWrapper.checkUserCompleteMandatoryFieldsUserHandler(user: User, exceptionCallback: ((Throwable) -> Unit)?, callback: (Boolean) -> Unit): Unit = withContext(Dispatchers.Main) {
            collectCompleteFieldsResult(exceptionCallback, callback)
        }
