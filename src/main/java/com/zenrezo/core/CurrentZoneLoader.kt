/*
 * Collects the wrapper's current-zone flow and delivers each non-null zone on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.location.ZoneExit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun loadCurrentZone(
    wrapper: CoreWrapper,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (ZoneExit) -> Unit,
) {
    wrapper.getSalidaCurrentZoneUseCase(Unit)
        .catch { e ->
            onCurrentZoneFlowError(exceptionCallback, e)
        }
        .collect { zone ->
            zone?.let { deliverCurrentZone(callback, it) }
        }
}
