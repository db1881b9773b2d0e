/*
 * Turns RedeemCouponParameters into one redeemCoupon call on the repository and returns its Flow
 * of Coupon. The four fields are passed by position, so their order must match the repository
 * signature: pin, proposalId, couponInsideBuilding, locationModuleEnabled.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.proposal.Coupon
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.RedeemCouponParameters
import com.zenrezo.core.domain.repositories.ProposalRepository

class UpdateProposalUseCase(private val repository: ProposalRepository) :
        UseCase<RedeemCouponParameters, Flow<Coupon>> {
    override suspend fun execute(params: RedeemCouponParameters) =
            repository.redeemCoupon(
                    params.pin,
                    params.proposalId,
                    params.couponInsideBuilding,
                    params.locationModuleEnabled
            )
}
