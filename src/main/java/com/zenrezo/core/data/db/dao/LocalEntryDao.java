package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.FeedbackEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend-style DAO for feedback entries; each method takes a Kotlin continuation and may complete
 * asynchronously.
 */
public interface LocalEntryDao {

    Object insert(FeedbackEntity feedbackEntity, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<FeedbackEntity>> continuation);

    Object insertAll(List<FeedbackEntity> entries, Continuation<? super Unit> continuation);
}
