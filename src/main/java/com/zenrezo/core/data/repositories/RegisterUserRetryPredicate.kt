package com.zenrezo.core.data.repositories

import com.zenrezo.core.domain.exceptions.AppHandledException
import retrofit2.HttpException

// Retries only unhandled, non-client errors, for fewer than three attempts.
private suspend fun RegisterUserRetryPredicate(
    cause: Throwable,
    attempt: Long
): Boolean {
    if (cause is AppHandledException) return false
    // Any status below 500 stops retrying; only 5xx and non-HTTP errors continue.
    if (cause is HttpException && cause.code() < 500) return false
    return attempt < 3L
}
