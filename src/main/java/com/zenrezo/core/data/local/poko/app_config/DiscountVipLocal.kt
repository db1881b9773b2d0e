package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

/**
 * Модель для VIP-скидок в локальном хранилище.
 */
@Serializable
data class DiscountVipLocal(
    val enabled: Boolean // Флаг: функция включена
)
