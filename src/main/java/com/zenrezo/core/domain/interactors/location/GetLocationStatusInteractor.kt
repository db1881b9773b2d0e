/*
 * Returns the location repository's getLastInBuilding flow of a nullable Building; null values
 * reach collectors unfiltered.
 */
package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.pelretia.salida.Building
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository

class GetLocationStatusInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit, Flow<Building?>> {
    override suspend fun execute(input: Unit): Flow<Building?> = repository.getLastInBuilding()
}
