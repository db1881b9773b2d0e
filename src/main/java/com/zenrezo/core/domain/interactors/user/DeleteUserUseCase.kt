/*
 * Deletes the current user: the Unit argument is ignored and the deleteUser Flow is returned as
 * is. A typealias gives the class a second name.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class DeleteUserUseCase(private val repository: UserRepository) :
    UseCase<Unit, Flow<Unit>> {
    override suspend fun execute(params: Unit): Flow<Unit> {
        return repository.deleteUser()
    }
}

/** AppComponent names the delete-user use case by this name. */
typealias UserDataUseCase = DeleteUserUseCase
