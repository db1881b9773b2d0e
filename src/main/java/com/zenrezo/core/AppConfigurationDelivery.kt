/*
 * Converts the locally stored configuration to its domain form and passes it straight to the
 * callback.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.poko.app_config.AppConfigurationLocal
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration

internal fun deliverLocalAppConfiguration(
    local: AppConfigurationLocal,
    callback: (AppConfiguration) -> Unit,
) {
    callback(local.toDomain())
}
