/*
 * Pairs a language code with a name; both strings are required when decoding.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class LanguageLocal(
    val code: String,
    val name: String
)
