package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class DeleteUserUseCase(private val repository: UserRepository) :
    UseCase<Unit, Any?> {
    override suspend fun invoke(params: Unit): Any? {
        // Delegates straight to deleteUser; the result is returned unexamined.
        return repository.deleteUser()
    }
}
