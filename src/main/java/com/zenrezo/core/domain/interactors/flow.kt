/*
 * Adds a retry operator for flows. Non-HTTP errors count as status 500, so they are retried unless
 * they are AppHandledException.
 */
package com.zenrezo.core.domain.interactors

import com.zenrezo.core.domain.exceptions.AppHandledException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

private const val retryLimit: Long = 3

// Retries unhandled and server-side failures with exponential backoff.
fun <T> Flow<T>.withRetries(): Flow<T> = retryWhen { cause, attempt ->
	(cause !is AppHandledException && ((cause as? HttpException)?.code()
		?: 500) >= 500 && attempt < retryLimit).also {
		// Waits 300, 600 and then 1200 ms; at attempt 3 it stops.
		if (it) delay((1.shl(attempt.toInt())) * 300L)
	}
}
