package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

/**
 * Модель для купонов внутри здания в локальном хранилище.
 */
@Serializable
data class CouponInsideBuildingLocal(
    val enabled: Boolean // Флаг: функция включена
)
