package com.zenrezo.core.data.rest.responses

import com.zenrezo.core.di.JsonConfig
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseJsonTest {
    private val json = Json(builderAction = JsonConfig)

    @Test
    fun zoneRoundTripsAndSkipsUnknownKeys() {
        val zone = json.decodeFromString<ZoneResponse>("""{"id":7,"code":"P1-A","building_id":3,"extra":true}""")
        assertEquals(3L, zone.buildingId)
        val again = json.decodeFromString<ZoneResponse>(json.encodeToString(zone))
        assertEquals(listOf(7L, "P1-A", 3L), listOf(again.id, again.code, again.buildingId))
    }
}
