/*
 * Lists store receipts for the given campaigns and uploads one receipt with its commerce,
 * campaign, price, code, date and image URL.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.ticket.UserStoreTicketResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserStoreTicketService {

    /** One campaign_ids[] parameter per id; an empty list sends none. */
    @GET("/v1/receipts")
    suspend fun getUserStoreTickets(@Query("campaign_ids[]") campaignIds: List<Long>): List<UserStoreTicketResponse>

    /**
     * All six fields are required and sent form-encoded; price is written in the Double's string
     * form, e.g. 12.5.
     */
    @FormUrlEncoded
    @POST("/v1/receipts")
    suspend fun uploadUserStoreTicket(
        @Field("commerce_id") commerceId: Long,
        @Field("campaign_id") campaignId: Long,
        @Field("price") price: Double,
        @Field("code") code: String,
        @Field("date") date: String,
        @Field("app_image_url") appImageUrl: String,
    )
}
