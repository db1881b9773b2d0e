/*
 * Differs from NotConnectedToWiFiException only by type, and neither carries a message.
 */
package com.zenrezo.core.domain.model.exception

class NotConnectedToWiFiHotspotException : Exception()
