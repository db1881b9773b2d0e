/*
 * Runs the zone callback directly, on whatever thread calls this.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.location.ZoneExit

internal fun invokeCurrentZoneCallback(callback: (ZoneExit) -> Unit, zone: ZoneExit) {
    callback(zone)
}
