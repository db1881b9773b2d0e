/*
 * Invokes the login callback with the given Unit value synchronously.
 */
package com.zenrezo.core

internal fun invokeLoginCallback(
    callback: (Unit) -> Unit,
    value: Unit
) {
    callback(value)
}
