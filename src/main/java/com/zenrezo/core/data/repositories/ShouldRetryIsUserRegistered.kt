/*
 * Allows a retry for failures that are not AppHandledException and are either non-HTTP or HTTP 500
 * and above, while attempt is below 3.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.AppHandledException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * A 504 at attempt 0 gives true, while a 422 at attempt 0 gives false.
 */
private suspend fun FlowCollector<*>.shouldRetryIsUserRegistered(
    cause: Throwable,
    attempt: Long,
): Boolean = cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3
