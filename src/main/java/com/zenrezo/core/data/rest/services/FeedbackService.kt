/*
 * Posts one feedback request as the serialized body; Response<Unit> reports HTTP errors without
 * throwing.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.request.FeedbackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {

    @POST("/v1/feedback")
    suspend fun uploadFeedback(@Body feedback: FeedbackRequest): Response<Unit>
}
