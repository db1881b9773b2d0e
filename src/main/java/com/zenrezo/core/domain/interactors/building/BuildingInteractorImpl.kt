package com.zenrezo.core.domain.interactors.building

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocationListRepository

/**
 * Ignores its Unit argument and returns the locations as given, possibly null.
 */
class BuildingInteractorImpl(
    private val repository: LocationListRepository
) : UseCase<Unit, List<Location>?> {
    override suspend operator fun invoke(
            params: Unit
    ) = repository.getLocations()
}
