/*
 * Collects each Building emitted by the last-in-building use case and passes it to callback on the
 * Main dispatcher, sending upstream failures to the optional exceptionCallback.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.pelretia.salida.Building
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

internal suspend fun collectSalidaLastInBuilding(
    getSalidaLastInBuildingUseCase: UseCase<Unit, Flow<Building>>,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Building) -> Unit
) {
    // collect suspends the caller until this flow completes or fails.
    getSalidaLastInBuildingUseCase(Unit)
        .catch { e -> handleSalidaLastInBuildingError(exceptionCallback, e) }
        .collect { building ->
            withContext(Dispatchers.Main) {
                callback(building)
            }
        }
}
