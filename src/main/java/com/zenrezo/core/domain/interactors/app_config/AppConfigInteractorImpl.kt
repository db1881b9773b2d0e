/*
 * Use case with no input that returns the repository's app configuration flow unchanged; execute
 * adds no mapping, caching or error handling of its own.
 */
package com.zenrezo.core.domain.interactors.app_config

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.AppConfigRepository

class AppConfigInteractorImpl(
    private val appConfigurationRepository: AppConfigRepository
) : UseCase<Unit, Flow<AppConfiguration>> {
    override suspend fun execute(
            params: Unit
    ): Flow<AppConfiguration> = appConfigurationRepository.getAppConfig()
}
