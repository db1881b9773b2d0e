/*
 * Looks up the stored center email and hands it to the callback on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource

internal suspend fun fetchCenterEmail(
    catalogLocalDataSource: CatalogLocalDataSource,
    callback: (String) -> Unit
) {
    val email = catalogLocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerEmailKey)
    // With no stored email, the callback never runs.
    if (email != null) {
        dispatchCatalogCallback(callback, email)
    }
}
