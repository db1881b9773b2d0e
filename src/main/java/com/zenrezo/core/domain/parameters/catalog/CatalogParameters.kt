/*
 * Pairs a catalog sort order string with a proposal id that may be null.
 */
package com.zenrezo.core.domain.parameters.catalog

data class CatalogParameters(
    val order: String,
    val proposalId: Long?
)
