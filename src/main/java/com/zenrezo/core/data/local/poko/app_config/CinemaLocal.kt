package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

/**
 * Модель для кинотеатра в локальном хранилище.
 */
@Serializable
data class CinemaLocal(
    val enabled: Boolean // Флаг: функция включена
)
