package com.zenrezo.core.domain.interactors.user

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.user.Child
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.UserRepository

/**
 * This use case is designed to retrieve information about the children of a user.
 */
class GetUserChildrenUseCase(private val repository: UserRepository) :
    UseCase<Unit, Flow<List<Child>>> {
    /**
     * params is ignored; the result of getUserChildren is returned without filtering or mapping.
     */
    override suspend fun execute(params: Unit): Flow<List<Child>> {
        return repository.getUserChildren()
    }
}
