package com.zenrezo.core.domain.repositories;

import android.location.Location;

import com.zenrezo.core.domain.poko.location.ZoneExit;
import com.pelretia.salida.Building;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * getCurrentBuilding and getBuildings use Building from another package, not Building2.
 * getLastLocation emits android.location.Location, and getLocationStatus emits a ZoneExit rather
 * than a boolean.
 */
public interface LocationRepository {

    /**
     * Tells whether the location is enabled.
     */
    Object isLocationEnabled(boolean ignoreCache, Continuation<? super Flow<Boolean>> continuation);

    /**
     * Retrieves the last stored location (no call to updates)
     */
    Object getLastLocation(Continuation<? super Flow<? extends Location>> continuation);

    /**
     * Starts the location tracking, for staying up to date with the user location
     */
    Object startLocationTracking(Continuation<? super Flow<Unit>> continuation);

    /**
     * Retrieves the current building
     * Can be used to validate if a user is inside a building or not
     */
    Object getCurrentBuilding(Continuation<? super Flow<? extends Building>> continuation);

    /**
     * Tells if the user is inside a zone exit
     */
    Object getLocationStatus(Continuation<? super Flow<ZoneExit>> continuation);

    /**
     * Gets the locations list
     */
    Object getBuildings(Continuation<? super Flow<? extends List<? extends Building>>> continuation);
}
