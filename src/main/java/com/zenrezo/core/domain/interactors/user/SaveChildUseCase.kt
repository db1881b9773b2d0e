package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * Handles the logic of adding a child to the user.
 * This class acts as an entry point for handling the business logic of adding a child to the user.
 */
class SaveChildUseCase(private val repository: UserRepository) :
    UseCase<Child, Flow<Unit>> {
    override suspend fun execute(params: Child): Flow<Unit> {
        // The child object is passed unchanged; no fields are checked or filled in here.
        return repository.registerNewUserChildren(child = params)
    }
}
