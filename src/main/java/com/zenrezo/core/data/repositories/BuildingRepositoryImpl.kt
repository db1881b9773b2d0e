/*
 * Fetches buildings from the network data source and exposes them as a cold flow of domain
 * Building2 objects, with each building's zones converted to Zone2. All work runs inside the flow
 * builder, so nothing is fetched until a collector starts. A failed fetch is retried by rerunning
 * the whole builder, including the network call and the mapping.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.rest.datasources.building.BuildingDataSource
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.location.Building2
import com.zenrezo.core.domain.poko.location.Zone2
import com.zenrezo.core.domain.repositories.LocationListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

/**
 * Keeps no cache, so every collection of getBuilding goes back to buildingNetworkDataSource.
 */
class BuildingRepositoryImpl(
    private val buildingNetworkDataSource: BuildingDataSource,
) : LocationListRepository {

    override suspend fun getBuilding(): Flow<List<Building2>> {
        return flow {
            val buildings = buildingNetworkDataSource.buildingService.getBuildings()
            // opposition holds only when type is exactly "competition", case included.
            val locations =
                buildings.map { building ->
                    Building2(
                        id = building.id,
                        name = building.name,
                        latitude = building.latitude,
                        longitude = building.longitude,
                        radius = building.radius,
                        opposition = building.type == "competition",
                        zones =
                            building.zones.map { zone ->
                                Zone2(id = zone.id, code = zone.code, sequence = zone.buildingId)
                            },
                    )
                }

            // Emits exactly once per successful run, and an empty response gives an empty list.
            // The retry attempt counter starts at 0, so a 503 is retried at attempts 0, 1 and 2,
            // making four runs in all. A 404 fails at once.
            emit(locations)
        }.retryWhen { cause, attempt ->
            // Retry up to 3 times, except for handled errors and HTTP errors below 500
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3
        }
    }
}
