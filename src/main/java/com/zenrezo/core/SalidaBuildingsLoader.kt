/*
 * Collects the buildings flow from the wrapper's use case and passes each emitted list, or an
 * upstream failure, to the caller's callbacks on the main dispatcher.
 */
package com.zenrezo.core

import com.pelretia.salida.Building
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class SalidaBuildingsLoader(
    private val wrapper: CoreWrapper,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Building>) -> Unit
) {
    suspend fun run() = wrapper.getSalidaBuildingsUseCase.execute(Unit)
        .catch { exception ->
            withContext(Dispatchers.Main) {
                // With a null callback the failure is dropped, and run still returns normally.
                exceptionCallback?.invoke(exception)
            }
        }
        .collect { buildings ->
            withContext(Dispatchers.Main) {
                callback(buildings)
            }
        }
}
