/*
 * Decodes a lottery result: all three boolean flags must be present, while the optional lottery
 * object, null when absent, carries a name and image URL.
 */
package com.zenrezo.core.data.rest.responses.lotteries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LotteryResultRemote(
    @SerialName("winner")
    val isWinner: Boolean,
    @SerialName("user_limit_reached")
    val userLimitReached: Boolean,
    @SerialName("total_limit_reached")
    val totalLimitReached: Boolean,
    @SerialName("lottery")
    val winnerLottery: WinnerLotteryRemote? = null
) {
    @Serializable
    data class WinnerLotteryRemote(
        val name: String,
        @SerialName("image_url")
        val imageUrl: String
    )
}
