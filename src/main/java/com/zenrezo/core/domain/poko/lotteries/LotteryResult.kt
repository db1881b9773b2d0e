/*
 * Reports a lottery outcome: a win flag, user and total limit flags, and optional winner details.
 */
package com.zenrezo.core.domain.poko.lotteries

data class LotteryResult(
    val isWinner: Boolean,
    val userLimitReached: Boolean,
    val totalLimitReached: Boolean,
    val winnerLottery: WinnerLottery?
) {
    data class WinnerLottery(
        val name: String,
        val imageUrl: String
    )
}
