package com.zenrezo.core.domain.interactors.app_config

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.AppConfigRepository

/**
 * Passes the repository's config through unchanged, including null.
 */
class AppConfigInteractorImpl(
    private val appConfigurationRepository: AppConfigRepository
) : UseCase<Unit, AppConfig?> {
    override suspend operator fun invoke(
            params: Unit
    ): AppConfig? = appConfigurationRepository.getAppConfig()
}
