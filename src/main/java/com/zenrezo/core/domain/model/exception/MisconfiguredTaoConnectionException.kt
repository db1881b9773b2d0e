/*
 * Exception whose only payload is the message handed to the base constructor.
 */
package com.zenrezo.core.domain.model.exception

class MisconfiguredTaoConnectionException(message: String) : Exception(message)
