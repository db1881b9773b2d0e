/*
 * Registers a new user: only the email and password of the sign-up parameters are read and passed
 * to registerUser, whose Flow of Unit is returned unchanged.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.user.SignUpParameters
import com.zenrezo.core.domain.repositories.UserRepository

class UpdateUserSettingsUseCase(private val repository: UserRepository) :
    UseCase<SignUpParameters, Flow<Unit>> {
    override suspend fun execute(params: SignUpParameters): Flow<Unit> {
        val email: String = params.email
        val password: String = params.password
        return repository.registerUser(email, password)
    }
}
