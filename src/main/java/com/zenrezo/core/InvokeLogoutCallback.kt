/*
 * Invokes the logout callback with the given Unit value synchronously.
 */
package com.zenrezo.core

internal fun invokeLogoutCallback(
    callback: (Unit) -> Unit,
    value: Unit
) {
    callback(value)
}
