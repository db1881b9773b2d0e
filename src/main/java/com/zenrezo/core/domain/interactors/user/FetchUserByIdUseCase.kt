/*
 * Checks registration status for a string id: the argument is only renamed before it goes to
 * isUserRegistered, whose Flow of UserStatus is returned unchanged.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.user.UserStatus
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserByIdUseCase(private val repository: UserRepository) :
    UseCase<String, Flow<UserStatus>> {
    override suspend fun execute(params: String): Flow<UserStatus> {
        val id = params
        return repository.isUserRegistered(id)
    }
}
