/*
 * Bundles a campaign identifier and a code into one immutable value.
 */
package com.zenrezo.core.domain.interactors.parameters

data class LotteryCheckParameters(
    val campaignId: String,
    val code: String,
)
