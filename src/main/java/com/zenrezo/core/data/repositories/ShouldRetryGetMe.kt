/*
 * Allows a retry for failures that are not AppHandledException and are either non-HTTP or HTTP 500
 * and above, while attempt is below 3.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.AppHandledException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * A 401 gives false at any attempt, while a 502 at attempt 1 gives true.
 */
private suspend fun FlowCollector<*>.shouldRetryGetMe(
    cause: Throwable,
    attempt: Long,
): Boolean = cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3
