package com.zenrezo.core

import com.pelretia.salida.Building
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Get list of Building
 *
 * @param buildings - flow of list<Building>
 * @param exceptionCallback - nullable
 * @param callback - list<Building>
 */
suspend fun CoreWrapper.getSalidaBuildings(
    buildings: Flow<List<Building>>,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (List<Building>) -> Unit
) = buildings
    .catch { throwable -> withContext(Dispatchers.Main) { exceptionCallback?.invoke(throwable) } }
    .collect { _building -> withContext(Dispatchers.Main) { callback(_building) } }
