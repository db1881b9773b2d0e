/*
 * Pairs a zone code with a floor number as a plain value.
 */
package com.zenrezo.core.domain.poko.location

data class ZoneExit(
    val zoneCode: String,
    val floor: Int
) {
    override fun toString(): String = "ZoneSalida(zoneCode=$zoneCode, floor=$floor)"
}
