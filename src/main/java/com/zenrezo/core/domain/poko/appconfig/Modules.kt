package com.zenrezo.core.domain.poko.appconfig

/**
 * The first twelve modules are required, while the last five are nullable, so a configuration
 * without them still builds.
 */
data class Modules constructor(
    @JvmField val cinema: Cinema,

    @JvmField val directions: Directions,
    @JvmField val discountVip: DiscountVip,
    @JvmField val events: Events,
    @JvmField val featured: Featured,
    @JvmField val playCenter: PlayCenter,
    @JvmField val services: Services,
    @JvmField val visitList: VisitList,
    @JvmField val welcome: Welcome,

    @JvmField val pacv: Pacv,
    @JvmField val tally: Tally,
    @JvmField val couponInsideBuilding: CouponInsideBuilding,

    @JvmField val flame: Flame?,
    @JvmField val callAlert: CallAlert?,
    @JvmField val registerFormFields: RegisterFormFields?,
    @JvmField val supportWhatsapp: SupportWhatsapp?,
    @JvmField val proposalInbox: ProposalInbox?,
)
