/*
 * Immutable pair of a language code and name, compared by both fields.
 */
package com.zenrezo.core.domain.poko.appconfig

data class LanguageDomain(
    val code: String,
    val name: String
)
