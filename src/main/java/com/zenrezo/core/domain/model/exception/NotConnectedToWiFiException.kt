/*
 * Carries no message or cause, only its distinct type for catch clauses.
 */
package com.zenrezo.core.domain.model.exception

class NotConnectedToWiFiException : Exception()
