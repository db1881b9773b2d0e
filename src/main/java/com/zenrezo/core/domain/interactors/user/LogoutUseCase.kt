package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.LocationRepository
import com.zenrezo.core.domain.repositories.UserRepository
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow

/**
 * Logs the user out. When an SDK license is set, the location flow and the logout
 * flow are merged and collected, then a single Unit is emitted.
 */
class LogoutUseCase(
    private val userRepository: UserRepository,
    private val locationRepository: LocationRepository,
    private val sdkLicense: String,
) :
    UseCase<Unit, Flow<Unit>> {
    override suspend fun execute(params: Unit): Flow<Unit> {
        // An empty license skips location tracking and returns logout's result directly, not a
        // flow.
        if (sdkLicense.isEmpty()) {
            return userRepository.logout()
        }
        return flow {
            val flows = arrayOf(
                locationRepository.stopLocation(),
                userRepository.logout()
            )
            // Both flows run concurrently; Unit is emitted only once both complete, and nothing
            // runs until the returned flow is collected.
            flows
                .asFlow()
                .flattenMerge()
                .collect()
            emit(Unit)
        }
    }
}

/** AppComponent names the logout use case by this name. */
typealias UserStreamUseCase = LogoutUseCase
