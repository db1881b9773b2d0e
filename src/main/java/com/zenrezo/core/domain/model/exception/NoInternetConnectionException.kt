/*
 * Plain Exception without message or cause, so callers branch on its type alone.
 */
package com.zenrezo.core.domain.model.exception

class NoInternetConnectionException : Exception()
