/*
 * A single suspend getter with no arguments, returning a Flow of AppConfiguration.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import kotlinx.coroutines.flow.Flow

/**
 * Contract tor the operations related to App Config
 */
interface AppConfigRepository {

    suspend fun getAppConfig(): Flow<AppConfiguration>
}
