/*
 * Translates HTTP 401 and 403 failures into ForbiddenException; the function never returns
 * normally.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.ForbiddenException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

private suspend fun FlowCollector<Any?>.RefreshMeErrorHandler(e: Throwable) {
    if (e is HttpException) {
        when (e.code()) {
            403, 401 -> throw ForbiddenException()
        }
    }
    // Other status codes and non-HTTP errors propagate unchanged.
    throw e
}
