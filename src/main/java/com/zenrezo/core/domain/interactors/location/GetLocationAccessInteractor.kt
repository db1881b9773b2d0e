/*
 * Returns the location repository's getLastLocation flow of Android Location values, with the Unit
 * input ignored.
 */
package com.zenrezo.core.domain.interactors.location

import com.zenrezo.core.domain.interactors.UseCase
import android.location.Location
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository

class GetLocationAccessInteractor(
    private val repository: LocationRepository,
) : UseCase<Unit, Flow<Location>> {
    override suspend fun execute(input: Unit): Flow<Location> = repository.getLastLocation()
}
