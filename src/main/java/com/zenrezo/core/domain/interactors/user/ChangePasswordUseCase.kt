package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class ChangePasswordUseCase(private val repository: UserRepository) :
    UseCase<String, Any?> {
    override suspend fun invoke(params: String): Any? {
        // The string is passed to changePassword unchanged; no validation happens here.
        val result = repository.changePassword(params)
        return result
    }
}
