/*
 * Stores feedback entries through the DAO and then sends every stored entry to the network in one
 * batch. saveEntity inserts the new entity, awaits uploadPending, and only then emits Unit, so the
 * collector resumes after the upload attempt has ended, whether or not it succeeded.
 */
package com.zenrezo.core.data.repositories

import android.util.Log
import com.zenrezo.core.data.db.dao.LocalEntryDao
import com.zenrezo.core.data.db.entities.FeedbackEntity
import com.zenrezo.core.data.rest.datasources.feedback.FeedbackNetworkDataSource
import com.zenrezo.core.data.rest.request.FeedbackSerializable
import com.zenrezo.core.domain.repositories.LocalEntityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FeedbackRepositoryImpl(
    private val feedbackDao: LocalEntryDao,
    private val feedbackNetworkDataSource: FeedbackNetworkDataSource
) : LocalEntityRepository {

    override suspend fun saveEntity(feedback: FeedbackEntity): Flow<Unit> = flow {
        feedbackDao.insert(feedback)
        uploadPending()
        emit(Unit)
    }

    suspend fun uploadPending() {
        try {
            val all = feedbackDao.getAll()
            feedbackNetworkDataSource.uploadFeedback(
                all.map { feedback ->
                    FeedbackSerializable(feedback.dateTime, feedback.feedbackType, feedback.objectId, feedback.uuid)
                }
            )
            // Runs only when uploadFeedback returns without throwing.
            feedbackDao.insertAll(all)
        } catch (exception: Exception) {
            // Failures in reading, uploading or writing are logged and swallowed here, so
            // saveEntity still emits.
            Log.e("Exception", "Error subiendo", exception)
        }
    }
}
