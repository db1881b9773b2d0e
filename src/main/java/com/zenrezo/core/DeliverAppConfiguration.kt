/*
 * Switches to the main dispatcher before handing the configuration to the callback, so background
 * coroutines can deliver it and suspend until it returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverAppConfiguration(
    callback: (AppConfiguration) -> Unit,
    appConfiguration: AppConfiguration,
) {
    withContext(Dispatchers.Main) {
        invokeAppConfigurationCallback(callback, appConfiguration)
    }
}
