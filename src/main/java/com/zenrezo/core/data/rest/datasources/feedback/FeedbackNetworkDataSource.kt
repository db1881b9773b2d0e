/*
 * Uploads a list of feedback items in one FeedbackRequest and turns any failed response into an
 * exception that callers must handle.
 */
package com.zenrezo.core.data.rest.datasources.feedback

import com.zenrezo.core.data.rest.request.FeedbackRequest
import com.zenrezo.core.data.rest.request.FeedbackSerializable
import com.zenrezo.core.data.rest.services.FeedbackService
import retrofit2.HttpException
import retrofit2.Response

class FeedbackNetworkDataSource(
    private val feedbackService: FeedbackService,
) {
    suspend fun uploadFeedback(feedbacks: List<FeedbackSerializable>) {
        val response: Response<*> = feedbackService.uploadFeedback(FeedbackRequest(feedbacks))

        // isSuccessful accepts codes 200–299, so a 400 or 500 throws an HttpException carrying
        // that response.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }
}
