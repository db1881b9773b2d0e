package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocationRepository

class GetLocationStatusInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit?, Any?> {
    /**
     * Returns the repository's current building; the input is ignored, so null is accepted.
     */
    override suspend fun invoke(input: Unit?): Any? = repository.getCurrentBuilding()
}
