package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class GetUserStatusUseCase(private val repository: UserRepository) :
    UseCase<Unit, Any?> {

    override suspend fun invoke(params: Unit): Any? {
        // Reads the user through getUser; the response is passed on unchanged.
        val response = repository.getUser()
        return response
    }
}
