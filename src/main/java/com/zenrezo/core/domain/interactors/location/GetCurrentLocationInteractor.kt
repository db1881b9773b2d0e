package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocationRepository

class GetCurrentLocationInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit?, Any?> {
    /**
     * Returns the repository's location status; the input is ignored, so null is accepted.
     */
    override suspend fun invoke(input: Unit?): Any? = repository.getLocationStatus()
}
