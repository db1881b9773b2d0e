/*
 * Forwards a proposals error to exceptionCallback on the main dispatcher. When exceptionCallback
 * is null, the error is dropped.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetProposalsErrorHandler (
    private val exceptionCallback: ((Throwable) -> Unit)?
){
    suspend operator fun invoke(error: Throwable){
        withContext(Dispatchers.Main){
            exceptionCallback?.invoke(error)
        }
    }
}
