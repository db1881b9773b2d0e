/*
 * Bundles the configuration objects of every app module into one immutable value.
 */
package com.zenrezo.core.domain.poko.appconfig

/**
 * The first twelve modules are required; the last five are nullable without defaults, so callers
 * must pass null explicitly.
 */
data class Modules constructor(
    val cinema: Cinema,

    val directions: Directions,
    val discountVip: DiscountVip,
    val events: Events,
    val featured: Featured,
    val playCenter: PlayCenter,
    val services: Services,
    val visitList: VisitList,
    val welcome: Welcome,

    val pacv: Pacv,
    val tally: Tally,
    val couponInsideBuilding: CouponInsideBuilding,

    val flame: Flame?,
    val callAlert: CallAlert?,
    val registerFormFields: RegisterFormFields?,
    val supportWhatsapp: SupportWhatsapp?,
    val proposalInbox: ProposalInbox?,
)
