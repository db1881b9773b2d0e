/*
 * Reads the stored Facebook token and hands it, possibly null, to callback.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.UserLocalDataSource

internal suspend fun CoreWrapper.getFacebookTokenBody(
  callback: (String?) -> Unit
) {
  val token = userLocalDataSource.localDataSource.getValue(UserLocalDataSource.fbTokenKey)
  callback(token)
}
