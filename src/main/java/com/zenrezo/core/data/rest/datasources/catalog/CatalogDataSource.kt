/*
 * Holds the catalog service with the current language and a region that may be null.
 */
package com.zenrezo.core.data.rest.datasources.catalog

import com.zenrezo.core.data.rest.services.CatalogService

class CatalogDataSource(
    val catalogService: CatalogService,
    val currentLanguage: String,
    val region: String?,
)
