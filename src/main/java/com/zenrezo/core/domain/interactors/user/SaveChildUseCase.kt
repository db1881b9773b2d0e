package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * Handles the logic of adding a child to the user.
 * This class acts as an entry point for handling the business logic of adding a child to the user.
 */
class SaveChildUseCase(private val repository: UserRepository) :
    UseCase<Child, Any?> {
    override suspend fun invoke(params: Child): Any? {
        // The child object is passed unchanged; no fields are checked or filled in here.
        return repository.saveChild(child = params)
    }
}
