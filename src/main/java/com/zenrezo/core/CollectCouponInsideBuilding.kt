/*
 * Reports on the main thread whether the cached configuration enables the coupon-inside-building
 * module and the modules_location boolean resource is true.
 */
package com.zenrezo.core

import com.zenrezo.core.data.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoreWrapper.collectCouponInsideBuilding(callback: (response: Boolean) -> Unit) {

    val cachedConfig = appConfigurationLocalDataSource.getAppConfig()

    // Without a cached configuration the callback is skipped entirely.
    if (cachedConfig != null) {

        withContext(Dispatchers.Main) {
            callback(
                cachedConfig.modules.couponInsideBuilding.enabled &&
                        context.resources.getBoolean(R.bool.modules_location)
            )
        }

    }


}
