/*
 * Hands a Unit login result to the callback on the current thread.
 */
package com.zenrezo.core

internal fun loginCallbackBlock(callback: (Unit) -> Unit, it: Unit) {
            return callback(it)
        }
