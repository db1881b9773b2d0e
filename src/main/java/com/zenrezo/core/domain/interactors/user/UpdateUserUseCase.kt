/*
 * Performs Google login: the parameters' email field, held locally as idToken, and googleToken,
 * held as accessToken, are passed in that order to googleLogin, whose Flow of Unit is returned.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.user.GoogleLoginParameters
import com.zenrezo.core.domain.repositories.UserRepository

class UpdateUserUseCase(private val repository: UserRepository) :
    UseCase<GoogleLoginParameters, Flow<Unit>> {
    override suspend fun execute(params: GoogleLoginParameters): Flow<Unit> {
        val idToken: String = params.email
        val accessToken: String = params.googleToken
        return repository.googleLogin(idToken, accessToken)
    }
}
