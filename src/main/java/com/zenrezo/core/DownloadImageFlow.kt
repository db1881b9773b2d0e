/*
 * Downloads the image at imageUrl through the use case and passes each emitted String, or an
 * upstream failure, to the callbacks.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

// Callbacks are always delivered on the main dispatcher.
internal suspend fun CoreWrapper.downloadImageFlow(
    imageUrl: String,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (String) -> Unit
) {
    downloadImageUseCase.execute(imageUrl)
        .catch { e ->
            withContext(Dispatchers.Main) {
                // With a null exceptionCallback the failure is swallowed, and the flow ends
                // without calling callback.
                exceptionCallback?.invoke(e)
            }
        }
        .collect { result ->
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
}
