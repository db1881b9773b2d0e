package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class ResetUserUseCase(private val repository: UserRepository) :
    UseCase<Unit, Any?> {
    override suspend fun invoke(params: Unit): Any? {
        // Only reads the current user; nothing is reset or cleared here.
        return repository.getCurrentUser()
    }
}
