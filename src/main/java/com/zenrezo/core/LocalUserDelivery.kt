/*
 * Maps the locally stored user to its domain model and hands it to the callback.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.domain.poko.User

internal fun deliverLocalUser(local: UserLocal, callback: (User) -> Unit) {
    callback(local.toDomain())
}
