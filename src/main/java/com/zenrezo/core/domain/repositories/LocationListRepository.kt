/*
 * Its single suspend getter emits Building2 lists, not LocationRepository's Building type.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.location.Building2
import kotlinx.coroutines.flow.Flow

interface LocationListRepository {

    /**
     * Gets the locations list
     */
    suspend fun getBuilding(): Flow<List<Building2>>
}
