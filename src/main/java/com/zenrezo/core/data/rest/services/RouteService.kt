package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.route.GlobalResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** No file names this path; it is chosen here (README, "Core REST paths"). */
interface RouteService {

    /** Dates are dd/MM/yyyy; interestRoute is a comma list ending in a comma. */
    @GET("/v1/routes")
    suspend fun getRoutes(
        @Query("cid") id: Long,
        @Query("latitude") latitude: Double,
        @Query("longitude") length: Double,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("interests") interestRoute: String,
    ): GlobalResponse
}
