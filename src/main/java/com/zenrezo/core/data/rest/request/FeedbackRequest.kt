/*
 * Wraps a list of feedback entries so they serialize as one request body.
 */
package com.zenrezo.core.data.rest.request

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
    val feedback: List<FeedbackSerializable>,
)
