/*
 * Runs the zone use case once per fetch and forwards each commerce list it emits to callback on
 * the main thread, suspending until the flow completes.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

class CommercesByZoneFetcher(
    private val getCommercesByZoneUseCase: UseCase<String, Flow<List<Commerce>>>,
    private val zone: String,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Commerce>) -> Unit
) {

    // Errors and results are both handed to the callbacks on the main thread.
    suspend fun fetch() {
        val commerces: Flow<List<Commerce>> = getCommercesByZoneUseCase(zone)
        // Lists emitted before a failure are already delivered; catch then ends the flow quietly
        // and cannot intercept errors raised inside callback.
        commerces
            .catch { withContext(Dispatchers.Main) { exceptionCallback?.invoke(it) } }
            .collect { list -> withContext(Dispatchers.Main) { callback(list) } }
    }
}
