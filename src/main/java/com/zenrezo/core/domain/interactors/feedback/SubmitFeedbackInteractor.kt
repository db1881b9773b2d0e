/*
 * Hands a feedback entity to the local entity repository's saveEntity and returns the resulting
 * Unit flow unchanged, with no validation or mapping.
 */
package com.zenrezo.core.domain.interactors.feedback

import com.zenrezo.core.data.db.entities.FeedbackEntity
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.LocalEntityRepository

class SubmitFeedbackInteractor(
    private val repository: LocalEntityRepository,
) : UseCase<FeedbackEntity, Flow<Unit>> {
    override suspend fun execute(input: FeedbackEntity): Flow<Unit> =
        repository.saveEntity(input)
}
