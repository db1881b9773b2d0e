package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

/**
 * Модель для данных проезда в локальном хранилище.
 */
@Serializable
data class DirectionsLocal(
    val enabled: Boolean, // Флаг: функция включена
    val url: String?      // Опциональный URL
)
