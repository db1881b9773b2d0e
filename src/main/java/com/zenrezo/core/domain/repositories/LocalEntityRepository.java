package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.data.db.entities.FeedbackEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract for operations related to managing local generic entities.
 */
public interface LocalEntityRepository {

    /**
     * Saves a local entity to the database.
     *
     * @param entity The {@link FeedbackEntity} instance to be saved.
     * @return A coroutine-based flow that completes once the entity is saved.
     */
    Object saveEntity(FeedbackEntity entity, Continuation<? super Flow<Unit>> continuation);

}
