/*
 * Refreshes the current user through refreshMe and returns its Flow of User unchanged; the Unit
 * argument carries no data.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.User
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class GetUserStatusUseCase(private val repository: UserRepository) :
    UseCase<Unit, Flow<User>> {

    override suspend fun execute(params: Unit): Flow<User> {
        return repository.refreshMe()
    }
}
