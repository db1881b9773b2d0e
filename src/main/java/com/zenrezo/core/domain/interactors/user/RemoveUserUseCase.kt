/*
 * Requests a password reset: only the email field of the parameters is read and passed to the
 * repository, and its Flow of Unit is returned unchanged.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.user.ResetPasswordParameters
import com.zenrezo.core.domain.repositories.UserRepository

class RemoveUserUseCase(private val repository: UserRepository) :
    UseCase<ResetPasswordParameters, Flow<Unit>> {
    override suspend fun execute(params: ResetPasswordParameters): Flow<Unit> {
        val email: String = params.email
        return repository.resetPassword(email)
    }
}
