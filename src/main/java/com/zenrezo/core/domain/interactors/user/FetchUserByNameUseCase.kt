/*
 * Passes the string argument, held locally as username, to the repository's Facebook login as its
 * token and returns the resulting Flow of Unit.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserByNameUseCase(private val userRepository: UserRepository) :
    UseCase<String, Flow<Unit>> {
    override suspend fun execute(params: String): Flow<Unit> {
        val username = params
        return userRepository.loginWithFacebook(facebookToken = username)
    }
}
