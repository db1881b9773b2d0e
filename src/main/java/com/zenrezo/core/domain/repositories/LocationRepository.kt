package com.zenrezo.core.domain.repositories

import android.location.Location
import com.zenrezo.core.domain.poko.location.ZoneExit
import com.pelretia.salida.Building
import kotlinx.coroutines.flow.Flow

/**
 * getLastInBuilding and getBuildings use Building from another package, not Building2.
 * getLastLocation emits android.location.Location, and getCurrentZone emits a ZoneExit rather
 * than a boolean.
 */
interface LocationRepository {

    /**
     * Binds the presence SDK; tells whether the location is enabled.
     */
    suspend fun bindLocation(enableWiFiAutomatically: Boolean): Flow<Boolean>

    /**
     * Retrieves the last stored location (no call to updates)
     */
    suspend fun getLastLocation(): Flow<Location>

    /**
     * Stops the location tracking
     */
    suspend fun stopLocation(): Flow<Unit>

    /**
     * Retrieves the last building the user was in
     * Can be used to validate if a user is inside a building or not
     */
    suspend fun getLastInBuilding(): Flow<Building?>

    /**
     * Tells if the user is inside a zone exit
     */
    suspend fun getCurrentZone(): Flow<ZoneExit>

    /**
     * Gets the locations list
     */
    suspend fun getBuildings(): Flow<List<Building>>
}
