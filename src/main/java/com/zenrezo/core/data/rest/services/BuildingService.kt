/*
 * Fetches the whole building list with one GET; a non-2xx reply throws.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.BuildingResponse
import retrofit2.http.GET

interface BuildingService {

    @GET("/v1/buildings")
    suspend fun getBuildings(): List<BuildingResponse>
}
