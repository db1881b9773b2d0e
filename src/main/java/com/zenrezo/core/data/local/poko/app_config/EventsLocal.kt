package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

/**
 * Модель для событий в локальном хранилище.
 */
@Serializable
data class EventsLocal(
    val enabled: Boolean // Флаг: функция включена
)
