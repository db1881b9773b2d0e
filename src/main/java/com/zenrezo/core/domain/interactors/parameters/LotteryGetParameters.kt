/*
 * Bundles campaingId and a code into one immutable, content-compared value.
 */
package com.zenrezo.core.domain.interactors.parameters

data class LotteryGetParameters(
    val campaingId: String,
    val code: String,
)
