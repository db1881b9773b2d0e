/*
 * Turns HTTP 401 and 403 failures into NotFoundException rather than ForbiddenException; other
 * errors are rethrown unchanged.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.NotFoundException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

private suspend fun FlowCollector<Any?>.ResetPasswordErrorHandler(e: Throwable) {
    if (e is HttpException) {
        when (e.code()) {
            403, 401 -> throw NotFoundException()
        }
    }
    // Every call ends in a throw.
    throw e
}
