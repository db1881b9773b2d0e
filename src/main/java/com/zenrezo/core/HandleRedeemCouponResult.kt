package com.zenrezo.core

import com.zenrezo.core.domain.poko.proposal.Coupon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Delivers the redeemed coupon on the main thread.
internal suspend fun handleRedeemCouponResult(callback: (Coupon) -> Unit, coupon: Coupon) =
    withContext(Dispatchers.Main) {
        // A slow callback delays the collector, because withContext waits for it.
        notifyRedeemCouponResult(callback, coupon)
    }
