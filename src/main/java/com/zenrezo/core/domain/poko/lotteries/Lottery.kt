/*
 * Holds a lottery's description, legal text and legal URL, each possibly absent.
 */
package com.zenrezo.core.domain.poko.lotteries

data class Lottery(
    val description: String?,
    val legalText: String?,
    val legalUrl: String?
)
