/*
 * Looks up the stored center address and hands it to the callback on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource

internal suspend fun fetchCenterAddress(
    catalogLocalDataSource: CatalogLocalDataSource,
    callback: (String) -> Unit
) {
    val address = catalogLocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerAddressKey)
    // With no stored address, the callback never runs.
    if (address != null) {
        dispatchCatalogCallback(callback, address)
    }
}
