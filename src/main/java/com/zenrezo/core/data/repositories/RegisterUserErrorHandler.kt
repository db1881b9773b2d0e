/*
 * Converts HTTP 422 into DniAlreadyTakenException and 401 or 403 into ForbiddenException,
 * rethrowing anything else as is.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.DniAlreadyTakenException
import com.zenrezo.core.domain.exceptions.ForbiddenException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

private suspend fun FlowCollector<Any?>.RegisterUserErrorHandler(e: Throwable) {
    if (e is HttpException) {
        when (e.code()) {
            422 -> throw DniAlreadyTakenException()
            403, 401 -> throw ForbiddenException()
        }
    }
    // Reached for unmatched codes and non-HTTP errors, so every path throws.
    throw e
}
