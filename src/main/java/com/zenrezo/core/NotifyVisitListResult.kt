/*
 * Invokes the callback with the Unit value on the calling thread.
 */
package com.zenrezo.core

internal fun notifyVisitListResult(callback: (Unit) -> Unit, value: Unit) {
    callback(value)
}
