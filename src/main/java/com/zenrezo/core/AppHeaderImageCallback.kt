/*
 * Passes a header image string to the caller's callback on the current thread.
 */
package com.zenrezo.core

internal fun invokeAppHeaderImageCallback(
    callback: (String) -> Unit,
    image: String,
) {
    callback(image)
}
