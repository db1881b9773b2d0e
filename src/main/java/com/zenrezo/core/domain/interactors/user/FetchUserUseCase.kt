/*
 * Reports whether the stored user has all mandatory fields filled, returning the repository's Flow
 * of Boolean directly; the Unit argument is unused.
 */
package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

class FetchUserUseCase(private val repository: UserRepository) :
    UseCase<Unit, Flow<Boolean>> {
    override suspend fun execute(params: Unit): Flow<Boolean> {
        return repository.isUserDataCompleteWithMandatoryFields()
    }
}
