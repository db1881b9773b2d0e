/*
 * Reads the query parameters from a URL, then signals completion through the callback with Unit.
 */
package com.zenrezo.core

import com.zenrezo.core.data.utils.MenuButtonsUrlUtils

internal suspend fun updateUserTally(
    callback: (Unit) -> Unit,
    menuButtonUrlUtils: MenuButtonsUrlUtils,
    url: String,
) {
    // If this throws, the callback is never invoked.
    menuButtonUrlUtils.queryParamsFromUrl(url)
    callback.invoke(Unit)
}
