/*
 * Fetches the app configuration for one center; centerId is sent as the cid query parameter of a
 * single GET.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.app_config.AppConfigurationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AppConfigurationService {

    /** No file names this path; it is chosen here (README, "Core REST paths"). */
    @GET("/v1/app_config")
    suspend fun getAppConfig(@Query("cid") centerId: Int): AppConfigurationResponse
}
