/*
 * Rethrows a failure as a domain exception: HTTP 422 becomes DniAlreadyTakenException, 401 or 403
 * become ForbiddenException, and anything else, including non-HTTP errors, is rethrown as is.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.DniAlreadyTakenException
import com.zenrezo.core.domain.exceptions.ForbiddenException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal suspend fun FlowCollector<*>.mapLoginError(cause: Throwable): Nothing {
    if (cause is HttpException) {
        if (cause.code() == 422) {
            throw DniAlreadyTakenException()
        }
        if (cause.code() == 403 || cause.code() == 401) {
            throw ForbiddenException()
        }
    }
    throw cause
}
