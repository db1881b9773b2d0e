/*
 * Looks up the stored center info text and hands it to the callback on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource

internal suspend fun fetchCenterInfo(
    catalogLocalDataSource: CatalogLocalDataSource,
    callback: (String) -> Unit
) {
    val info = catalogLocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerInfoKey)
    // With no stored info, the callback is never called.
    if (info != null) {
        dispatchCatalogCallback(callback, info)
    }
}
