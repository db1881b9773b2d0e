/*
 * Holds the configuration service together with an integer refresh interval for its callers.
 */
package com.zenrezo.core.data.rest.datasources.app_config

import com.zenrezo.core.data.rest.services.AppConfigurationService

class AppConfigDataSource(
    val appConfigurationService: AppConfigurationService,
    val refreshInterval: Int,
)
