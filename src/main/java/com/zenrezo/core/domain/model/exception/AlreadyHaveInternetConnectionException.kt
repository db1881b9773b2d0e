/*
 * Plain Exception with no message or cause, told apart only by its type.
 */
package com.zenrezo.core.domain.model.exception

class AlreadyHaveInternetConnectionException : Exception()
