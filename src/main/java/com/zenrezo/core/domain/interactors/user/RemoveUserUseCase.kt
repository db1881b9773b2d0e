package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.user.ResetPasswordParameters
import com.zenrezo.core.domain.repositories.UserRepository

class RemoveUserUseCase(private val repository: UserRepository) :
    UseCase<ResetPasswordParameters, Any?> {
    override suspend fun invoke(params: ResetPasswordParameters): Any? {
        val email: String = params.email
        // Only the email is read from the parameters and passed to checkDniAvailability.
        return repository.checkDniAvailability(email)
    }
}
