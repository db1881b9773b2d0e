/*
 * Pairs the campaigns service with a current language string for its callers.
 */
package com.zenrezo.core.data.rest.datasources.campaign

import com.zenrezo.core.data.rest.services.CampaignsService

class CampaignDataSource(
    val campaignsService: CampaignsService,
    val currentLanguage: String,
)
