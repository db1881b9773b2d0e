/*
 * Decodes the modules section of the app config with kotlinx.serialization into one object holding
 * a response per module, mapping snake_case JSON keys through SerialName.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first twelve modules have no default, so decoding fails when any key is missing; the last
 * five default to null when absent, and three of those are var, so they can be reassigned after
 * decoding.
 */
@Serializable
data class ModulesResponse(
    val cinema: CinemaResponse,
    val directions: DirectionsResponse,
    @SerialName("discount_vip")
    val discountVip: DiscountVipResponse,
    val events: EventsResponse,
    val featured: FeaturedResponse,
    @SerialName("play_center")
    val playCenter: PlayCenterResponse,
    val services: ServicesResponse,
    @SerialName("visit_list")
    val visitList: VisitListResponse,
    val welcome: WelcomeResponse,
    val pacv: PacvResponse,
    val tally: TallyResponse,
    @SerialName("coupon_redeem_inside_building")
    val couponInsideBuilding: CouponInsideBuildingResponse,
    val flame: FlameResponse? = null,
    @SerialName("call_alert")
    val callAlert: CallAlertResponse? = null,
    @SerialName("register_fields")
    var registerFormFields: RegisterFormFieldsResponse? = null,
    @SerialName("support_whatsapp")
    var supportWhatsapp: SupportWhatsappResponse? = null,
    @SerialName("proposal_inbox")
    var proposalInbox: ProposalInboxResponse? = null
)
