package com.zenrezo.core.domain.interactors

/**
 * This interface represents a generic use-case operation to be executed.
 * This will contain the domain logic.
 *
 * @param <P> The type of params to call the use case.
 * @param <R> The type of result of the use case.
 */
interface UseCase<P, R> {

    /**
     * It is a suspend function in order to be able to execute a use-case in a coroutines.
     * A use-case might be the result of a service, network call, etc; in order not to
     * overload ui-thread it's better to call it from a coroutine.
     */
    suspend fun execute(parameters: P): R

    /** The same as execute, so a use case can be called as uc(parameters). */
    suspend operator fun invoke(parameters: P): R = execute(parameters)
}
