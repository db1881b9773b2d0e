package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.user.SignUpParameters
import com.zenrezo.core.domain.repositories.UserRepository

class UpdateUserSettingsUseCase(private val repository: UserRepository) :
    UseCase<SignUpParameters, Any?> {
    override suspend fun invoke(params: SignUpParameters): Any? {
        val email: String = params.email
        val password: String = params.password
        // Email goes first and password second into updateBirthData; other sign-up fields are not
        // forwarded.
        val response = repository.updateBirthData(email, password)
        return response
    }
}
