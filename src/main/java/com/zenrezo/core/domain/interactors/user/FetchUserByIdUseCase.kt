package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserByIdUseCase(private val repository: UserRepository) :
    UseCase<String, Any?> {
    override suspend fun invoke(params: String): Any? {
        val id = params
        // The string is used directly as the id for getUserStatus.
        val response = repository.getUserStatus(id)
        return response
    }
}
