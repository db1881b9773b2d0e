/*
 * Holds the building service as a single public property for callers.
 */
package com.zenrezo.core.data.rest.datasources.building

import com.zenrezo.core.data.rest.services.BuildingService

class BuildingDataSource(
    val buildingService: BuildingService,
)
