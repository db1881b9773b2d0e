/*
 * Turns a failure into a domain exception: HTTP 401 and 403 become ForbiddenException, and any
 * other cause is rethrown unchanged.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.ForbiddenException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

private suspend fun FlowCollector<*>.mapGetMeError(cause: Throwable): Nothing {
    if (cause is HttpException) {
        if (cause.code() == 403 || cause.code() == 401) {
            throw ForbiddenException()
        }
    }
    throw cause
}
