/*
 * Delivers one zone to the caller's callback on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.location.ZoneExit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverCurrentZone(callback: (ZoneExit) -> Unit, zone: ZoneExit) {
    // Suspends until the callback has finished on the main thread.
    withContext(Dispatchers.Main) { invokeCurrentZoneCallback(callback, zone) }
}
