package com.zenrezo.core.data.local.poko.app_config

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.appconfig.CallAlert
import com.zenrezo.core.domain.poko.appconfig.Cinema
import com.zenrezo.core.domain.poko.appconfig.CouponInsideBuilding
import com.zenrezo.core.domain.poko.appconfig.Directions
import com.zenrezo.core.domain.poko.appconfig.DiscountVip
import com.zenrezo.core.domain.poko.appconfig.Events
import com.zenrezo.core.domain.poko.appconfig.Featured
import com.zenrezo.core.domain.poko.appconfig.Flame
import com.zenrezo.core.domain.poko.appconfig.LanguageDomain
import com.zenrezo.core.domain.poko.appconfig.Login
import com.zenrezo.core.domain.poko.appconfig.MenuButton
import com.zenrezo.core.domain.poko.appconfig.Modules
import com.zenrezo.core.domain.poko.appconfig.Pacv
import com.zenrezo.core.domain.poko.appconfig.PlayCenter
import com.zenrezo.core.domain.poko.appconfig.ProposalInbox
import com.zenrezo.core.domain.poko.appconfig.RegisterFormFields
import com.zenrezo.core.domain.poko.appconfig.Services
import com.zenrezo.core.domain.poko.appconfig.SupportWhatsapp
import com.zenrezo.core.domain.poko.appconfig.Tally
import com.zenrezo.core.domain.poko.appconfig.VisitList
import com.zenrezo.core.domain.poko.appconfig.Welcome
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded shape is fixed by these properties: menuButtons is read from and written to the key
 * buttons, and appVersion to android_version, so renaming those Kotlin properties keeps the
 * encoded keys the same, while changing either SerialName does not. Only appVersion has a default,
 * so under default Json settings it alone may be absent; the other nullable fields still need an
 * explicit value, possibly null. catalog, login and modules are non-null, so a null or absent
 * value for any of them fails decoding. For example, android_version set to 42 decodes to
 * appVersion 42 and reaches the domain model unchanged.
 */
@Serializable
data class AppConfigurationLocal(
    val catalog: String,
    val policiesUrl: String?,
    val intranetPoliciesUrl: String?,
    val playCenterPoliciesUrl: String?,
    @SerialName("buttons") var menuButtons: List<MenuButtonLocal>?,
    val login: LoginLocal,
    val modules: ModulesLocal,
    @SerialName("android_version")
    val appVersion: Long? = null
) {
    /**
     * Maps to the domain model using positional arguments, so the order here must follow each
     * domain constructor. A null menuButtons becomes an empty list, while a null languages list on
     * a button stays null. The fifth MenuButton argument is always null. Flame, callAlert, registerFormFields,
     * supportWhatsapp and proposalInbox are passed as null when missing. Each present form field
     * is converted on its own, and missing ones stay null.
     */
    fun toDomain() :  AppConfiguration =
        AppConfiguration(
            catalog = catalog,
            policiesUrl = policiesUrl,
            intranetPoliciesUrl = intranetPoliciesUrl,
            playCenterPoliciesUrl = playCenterPoliciesUrl,
            menuButtons = menuButtons?.map { button ->
                MenuButton(
                    button.categoryId,
                    button.viewType,
                    button.name,
                    button.imageUrl,
                    null,
                    button.url,
                    button.parametrizedUrl,
                    button.urlParameters,
                    button.permissions,
                    button.userTypeCode,
                    button.languages?.map { LanguageDomain(it.code, it.name) },
                    button.campaignId
                )
            } ?: emptyList(),
            login = Login(
                login.imageUrl,
                login.videoUrl,
                login.videoEnabled,
                login.startDate,
                login.endDate
            ),
            modules = Modules(
                Cinema(modules.cinema.enabled),
                Directions(modules.directions.enabled, modules.directions.url),
                DiscountVip(modules.discountVip.enabled),
                Events(modules.events.enabled),
                Featured(modules.featured.enabled),
                PlayCenter(modules.playCenter.enabled),
                Services(modules.services.enabled, modules.services.gridLayoutEnabled),
                VisitList(modules.visitList.enabled),
                Welcome(modules.welcome.enabled, modules.welcome.showWeatherEnabled),
                Pacv(modules.pacv.enabled),
                Tally(
                    modules.tally.enabled,
                    modules.tally.url,
                    modules.tally.urlParameters
                ),
                CouponInsideBuilding(modules.couponInsideBuilding.enabled),
                modules.flame?.let { Flame(it.enabled, it.ssid, it.security) },
                modules.callAlert?.let { CallAlert(it.enabled) },
                modules.registerFormFields?.let { fields ->
                    RegisterFormFields(
                        fields.registerName?.toDomain(),
                        fields.registerLastName?.toDomain(),
                        fields.registerBirthDate?.toDomain(),
                        fields.registerGender?.toDomain(),
                        fields.registerVisitType?.toDomain(),
                        fields.registerZipCode?.toDomain(),
                        fields.registerPhone?.toDomain(),
                        fields.registerVatNumber?.toDomain()
                    )
                },
                modules.supportWhatsapp?.let { SupportWhatsapp(it.enabled) },
                modules.proposalInbox?.let { ProposalInbox(it.enabled) }
            ),
            appVersion = appVersion
        )
}
