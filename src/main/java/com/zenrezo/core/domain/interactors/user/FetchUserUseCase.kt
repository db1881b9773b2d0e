package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserUseCase(private val repository: UserRepository) :
    UseCase<Unit, Any?> {
    override suspend fun invoke(params: Unit): Any? {
        // Returns whatever isLoggedIn yields; no user record is loaded here.
        return repository.isLoggedIn()
    }
}
