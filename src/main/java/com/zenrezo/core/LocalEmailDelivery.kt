/*
 * Passes the given email to the callback unchanged, on the caller's thread.
 */
package com.zenrezo.core

internal fun deliverLocalEmail(email: String, callback: (String) -> Unit) {
    callback(email)
}
