/*
 * Downloads the proposal catalog in one GET, filtered by lang, os, catalog and version, each of
 * which may be absent.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.catalog.CatalogResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CatalogService {

    /** A null query value is left out of the request. */
    @GET("/v1/proposal/catalog")
    suspend fun downloadCatalog(
        @Query("lang") lang: String?,
        @Query("os") os: String?,
        @Query("catalog") catalog: String?,
        @Query("version") version: String?,
    ): CatalogResponse
}
