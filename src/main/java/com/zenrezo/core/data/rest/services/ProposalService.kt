/*
 * Redeems a coupon for a proposal and marks a proposal as read; only the read call returns the raw
 * response.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.proposal.CouponResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface ProposalService {

    /**
     * All three values go as form fields; a non-2xx reply throws instead of yielding a
     * CouponResponse.
     */
    @FormUrlEncoded
    @POST("/v1/coupon/consume")
    suspend fun redeemCoupon(
        @Field("pin") pin: Int,
        @Field("device_id") deviceId: String,
        @Field("proposal_id") proposalId: Long,
    ): CouponResponse

    /** No file names this path; it is chosen here (README, "Core REST paths"). */
    @POST("/v1/proposal/{proposalId}/read")
    suspend fun setProposalAsRead(@Path("proposalId") proposalId: Long): Response<Unit>
}
