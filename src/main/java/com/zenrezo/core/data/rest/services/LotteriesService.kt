/*
 * Checks a lottery code for a campaign and fetches a lottery by campaign and code; the campaign id
 * fills the URL path in both calls.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.lotteries.LotteryRemote
import com.zenrezo.core.data.rest.responses.lotteries.LotteryResultRemote
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** No file names these paths; they are chosen here (README, "Core REST paths"). */
interface LotteriesService {

    /**
     * user_id and code go in the form body, while the campaign id is placed in the path.
     */
    @FormUrlEncoded
    @POST("/v1/lotteries/{campaign_id}/check")
    suspend fun check(
        @Field("user_id") userId: String,
        @Field("code") code: String,
        @Path("campaign_id") campaignId: String,
    ): LotteryResultRemote

    @GET("/v1/lotteries/{campaign_id}")
    suspend fun getById(@Path("campaign_id") campaignId: String, @Query("code") code: String): LotteryRemote
}
