/*
 * Writes FeedbackEntity rows one at a time or as a batch, and reads all of them back.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.FeedbackEntity

/**
 * DAO for feedback entries; each method suspends.
 */
interface LocalEntryDao {

    suspend fun insert(feedbackEntity: FeedbackEntity)

    suspend fun getAll(): List<FeedbackEntity>

    suspend fun insertAll(entries: List<FeedbackEntity>)
}
