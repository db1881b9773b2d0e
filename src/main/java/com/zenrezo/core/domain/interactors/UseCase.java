package com.zenrezo.core.domain.interactors;

import kotlin.coroutines.Continuation;

/**
 * This interface represents a generic use-case operation to be executed.
 * This will contain the domain logic.
 *
 * @param <P> The type of params to call the use case.
 * @param <R> The type of result of the use case.
 */
public interface UseCase<P, R> {

    /**
     * It is a suspend function in order to be able to execute a use-case in a coroutines.
     * A use-case might be the result of a service, network call, etc; in order not to
     * overload ui-thread it's better to call it from a coroutine.
     */
    Object execute(P parameters, Continuation<? super R> continuation);
}
