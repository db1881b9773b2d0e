package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserByNameUseCase(private val userRepository: UserRepository) :
    UseCase<String, Any?> {
    override suspend fun invoke(params: String): Any? {
        val username = params
        // The named argument binds the string to aliasOrEmail regardless of parameter order.
        return userRepository.sendVerificationCode(aliasOrEmail = username)
    }
}
