/*
 * Use case with no input that returns the repository's building list flow as is; the return type
 * comes from getBuilding, so it follows that method.
 */
package com.zenrezo.core.domain.interactors.building

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.location.Building2
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationListRepository

class BuildingInteractorImpl(
    private val repository: LocationListRepository
) : UseCase<Unit, Flow<List<Building2>>> {
    override suspend fun execute(
            params: Unit
    ) = repository.getBuilding()
}
