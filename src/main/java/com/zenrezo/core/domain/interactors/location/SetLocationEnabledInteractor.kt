package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocationRepository

class SetLocationEnabledInteractor(
    private val repository: LocationRepository,
) : UseCase<Boolean, Any?> {
    /**
     * Forwards the flag to isLocationEnabled and returns its result unchanged.
     */
    override suspend fun invoke(input: Boolean) = repository.isLocationEnabled(input)
}
