/*
 * Holds one feedback event: when it happened, its type as a string, and the id of the object it
 * concerns.
 */
package com.zenrezo.core.data.db.entities

import java.util.Calendar
import java.util.UUID

data class FeedbackEntity (
    val dateTime: Calendar,
    val feedbackType: String,
    val objectId: String,
    val uuid: UUID = UUID.randomUUID()
) {
    /**
     * Overrides the generated toString, printing the label FeedbackLocal instead of the class
     * name.
     */
    override fun toString(): String =
        "FeedbackLocal(dateTime=$dateTime, feedbackType=$feedbackType, objectId=$objectId, uuid=$uuid)"

    companion object
}
