/*
 * Lottery details: description must be present but may be null; both legal fields may be omitted,
 * defaulting to null.
 */
package com.zenrezo.core.data.rest.responses.lotteries

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LotteryRemote(
    @Required
    val description: String? = null,
    @SerialName("legal_text")
    val legalText: String? = null,
    @SerialName("legal_url")
    val legalUrl: String? = null
)
