/*
 * Returns the location repository's current-zone flow, whose ZoneExit value may be null, so
 * collectors must handle the null case.
 */
package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.location.ZoneExit
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository

class GetCurrentLocationInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit, Flow<ZoneExit?>> {
    override suspend fun execute(input: Unit): Flow<ZoneExit?> = repository.getCurrentZone()
}
