/*
 * Loads configuration for the given string through the repository, then suspends in await on the
 * Rx result until it completes; a failure is rethrown to the caller.
 */
package com.zenrezo.core.domain.interactors.tao

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repository.ConfigRepository
import kotlinx.coroutines.rx2.await

class ConnectToTaoNetworkUseCase(private val repository: ConfigRepository) :
    UseCase<String, Unit> {
    override suspend fun execute(arg: String) {
        repository.loadConfig(arg).await()
    }
}
