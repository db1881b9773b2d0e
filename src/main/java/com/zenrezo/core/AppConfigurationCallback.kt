/*
 * Passes an app configuration to the caller's callback, unchanged, on the current thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration

internal fun invokeAppConfigurationCallback(
    callback: (AppConfiguration) -> Unit,
    appConfiguration: AppConfiguration,
) {
    callback.invoke(appConfiguration)
}
