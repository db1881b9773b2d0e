/*
 * Forwards the enabled flag to the location repository's bindLocation and returns its Boolean flow
 * unchanged.
 */
package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository

class SetLocationEnabledInteractor(
    private val repository: LocationRepository,
) : UseCase<Boolean, Flow<Boolean>> {
    override suspend fun execute(input: Boolean) = repository.bindLocation(input)
}
