/*
 * Changes the password by passing the new string directly to the repository and returning its Flow
 * of Unit with no validation or transformation.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class ChangePasswordUseCase(private val repository: UserRepository) :
    UseCase<String, Flow<Unit>> {
    override suspend fun execute(params: String): Flow<Unit> {
        return repository.changePassword(params)
    }
}
