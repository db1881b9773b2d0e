/*
 * Holds the per-module settings of the app configuration as one kotlinx.serialization model, with
 * each module's settings in its own nested type and snake_case JSON keys mapped through
 * SerialName.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The twelve properties without defaults must be present when decoding, or deserialization throws;
 * the five nullable ones become null when absent, and three of those stay mutable after decoding.
 */
@Serializable
data class ModulesLocal(
    val cinema: CinemaLocal,
    val directions: DirectionsLocal,
    @SerialName("discount_vip") val discountVip: DiscountVipLocal,
    val events: EventsLocal,
    val featured: FeaturedLocal,
    @SerialName("play_center") val playCenter: PlayCenterLocal,
    val services: ServicesLocal,
    @SerialName("visit_list") val visitList: VisitListLocal,
    val welcome: WelcomeLocal,
    val pacv: PacvLocal,
    val tally: TallyLocal,
    @SerialName("coupon_redeem_inside_building") val couponInsideBuilding: CouponInsideBuildingLocal,
    val flame: FlameLocal? = null,
    @SerialName("call_alert") val callAlert: CallAlertLocal? = null,
    @SerialName("register_fields") var registerFormFields: RegisterFormFieldsLocal? = null,
    @SerialName("support_whatsapp") var supportWhatsapp: SupportWhatsappLocal? = null,
    @SerialName("proposal_inbox") var proposalInbox: ProposalInboxLocal? = null,
)
