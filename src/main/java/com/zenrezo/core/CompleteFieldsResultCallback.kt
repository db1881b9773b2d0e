/*
 * Passes the completeness result to the caller's callback unchanged.
 */
package com.zenrezo.core

internal fun handleCompleteFieldsResult(value: Boolean, callback: (Boolean) -> Unit) {
                    callback(value)
                }
