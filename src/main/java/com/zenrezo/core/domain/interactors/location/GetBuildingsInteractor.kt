/*
 * Returns the list of Building values from the location repository as a flow; the Unit input
 * carries no data.
 */
package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.pelretia.salida.Building
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository

class GetBuildingsInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit, Flow<List<Building>>> {
    override suspend fun execute(input: Unit): Flow<List<Building>> = repository.getBuildings()
}
