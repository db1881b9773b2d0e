/*
 * Passes the status to the callback on the current thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.user.UserStatus

internal fun isUserRegisteredCollectBlock(callback: (UserStatus) -> Unit, status: UserStatus) {
            callback(status)
        }
