package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.user.UserLoginParameters
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * Use case for handling the logic of updating user informations.
 * This class acts as an entry point for handling the business logic of updating user informations.
 */
class UpdateUserDataUseCase(private val repository: UserRepository) :
    UseCase<UserLoginParameters, Flow<Unit>> {
    override suspend fun execute(params: UserLoginParameters): Flow<Unit> {
        val email: String = params.email
        val password: String = params.password
        // Email is passed first and password second to updateAddress; swapping them would change
        // what the repository receives.
        return repository.login(email, password)
    }
}
