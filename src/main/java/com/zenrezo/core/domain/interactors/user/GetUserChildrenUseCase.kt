package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * This use case is designed to retrieve information about the children of a user.
 */
class GetUserChildrenUseCase(private val repository: UserRepository) :
    UseCase<Unit, Any?> {
    /**
     * params is ignored; the result of getUserChildren is returned without filtering or mapping.
     */
    override suspend fun invoke(params: Unit): Any? {
        return repository.getUserChildren()
    }
}
