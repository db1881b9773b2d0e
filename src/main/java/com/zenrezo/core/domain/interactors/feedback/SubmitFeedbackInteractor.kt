package com.zenrezo.core.domain.interactors.feedback

import com.zenrezo.core.data.db.entities.FeedbackEntity
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocalEntityRepository

class SubmitFeedbackInteractor(
    private val repository: LocalEntityRepository,
) : UseCase<FeedbackEntity, Any?> {
    /**
     * Hands the feedback entity to the local repository's saveEntity and returns whatever it
     * yields.
     */
    override suspend fun invoke(input: FeedbackEntity): Any? =
        repository.saveEntity(input)
}
