package com.zenrezo.core.domain.repositories

import com.zenrezo.core.data.db.entities.FeedbackEntity
import kotlinx.coroutines.flow.Flow

/**
 * Contract for operations related to managing local generic entities.
 */
interface LocalEntityRepository {

    /**
     * Saves a local entity to the database.
     *
     * @param entity The FeedbackEntity instance to be saved.
     * @return A coroutine-based flow that completes once the entity is saved.
     */
    suspend fun saveEntity(feedback: FeedbackEntity): Flow<Unit>
}
