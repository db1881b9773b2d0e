/*
 * Supplies the app configuration as a Flow that first emits any locally stored copy and then a
 * freshly fetched network copy. The network path maps the remote response into local model objects
 * and rewrites the URLs of some menu buttons and of the tally module. It then drops buttons the
 * current user may not see, saves the result as JSON and returns it. The saved copy therefore
 * holds rewritten, user-filtered data, and that copy is what the next call emits first.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.poko.app_config.AppConfigurationLocal
import com.zenrezo.core.data.local.poko.app_config.CallAlertLocal
import com.zenrezo.core.data.local.poko.app_config.CinemaLocal
import com.zenrezo.core.data.local.poko.app_config.CouponInsideBuildingLocal
import com.zenrezo.core.data.local.poko.app_config.DirectionsLocal
import com.zenrezo.core.data.local.poko.app_config.DiscountVipLocal
import com.zenrezo.core.data.local.poko.app_config.EventsLocal
import com.zenrezo.core.data.local.poko.app_config.FeaturedLocal
import com.zenrezo.core.data.local.poko.app_config.FlameLocal
import com.zenrezo.core.data.local.poko.app_config.LanguageLocal
import com.zenrezo.core.data.local.poko.app_config.LoginLocal
import com.zenrezo.core.data.local.poko.app_config.MenuButtonLocal
import com.zenrezo.core.data.local.poko.app_config.ModulesLocal
import com.zenrezo.core.data.local.poko.app_config.PacvLocal
import com.zenrezo.core.data.local.poko.app_config.PlayCenterLocal
import com.zenrezo.core.data.local.poko.app_config.ProposalInboxLocal
import com.zenrezo.core.data.local.poko.app_config.RegisterFormFieldsLocal
import com.zenrezo.core.data.local.poko.app_config.ServicesLocal
import com.zenrezo.core.data.local.poko.app_config.SupportWhatsappLocal
import com.zenrezo.core.data.local.poko.app_config.TallyLocal
import com.zenrezo.core.data.local.poko.app_config.VisitListLocal
import com.zenrezo.core.data.local.poko.app_config.WelcomeLocal
import com.zenrezo.core.data.rest.datasources.app_config.AppConfigDataSource
import com.zenrezo.core.data.utils.MenuButtonsUrlUtils
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.appconfig.MenuButton.MenuButtonPermission
import com.zenrezo.core.domain.poko.appconfig.MenuButton.MenuButtonType
import com.zenrezo.core.domain.repositories.AppConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Combines four collaborators: the remote config service, local config storage, stored user data
 * for filtering buttons, and a URL helper that rewrites menu button and tally URLs.
 */
class AppConfigurationRepositoryImpl(
    private val networkDataSource: AppConfigDataSource,
    private val localDataSource: AppConfigurationLocalDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val menuButtonsUrlUtils: MenuButtonsUrlUtils
) : AppConfigRepository {

    /**
     * retryWhen restarts the whole flow block, so each retry emits the cached value again before
     * fetching again. A failure is retried only if it is not an AppHandledException and is either
     * a non-HTTP exception or an HTTP error with code 500 or above. attempt starts at 0, so at
     * most three retries run. For example, HTTP 503 four times in a row fails at attempt 3 and the
     * error reaches the collector, while HTTP 404 is never retried.
     */
    override suspend fun getAppConfig(): Flow<AppConfiguration> {
        return flow {
            localDataSource.getAppConfig()?.toDomain()?.let { emit(it) }
            // Any exception thrown during the fetch, mapping or saving surfaces here and is judged
            // by the retry predicate below.
            emit(getAppConfigFromNetwork().toDomain())
        }.retryWhen { cause, attempt ->
            !(cause is AppHandledException) &&
                    ((cause as? HttpException)?.code()?.let { it >= 500 } ?: true) &&
                    attempt < 3
        }
    }

    /**
     * Besides returning the mapped configuration, this writes it to local storage as a side
     * effect, so each successful call replaces the stored copy.
     */
    private suspend fun getAppConfigFromNetwork(): AppConfigurationLocal {
        // The refresh interval is read from the network data source and passed with the request.
        val networkAppConfig = networkDataSource.appConfigurationService.getAppConfig(networkDataSource.refreshInterval)

        // Unrecognised viewType or menu_static subType strings give a null viewType, but the
        // button is still kept. Some types can arrive two ways: top-level "stores" and menu_static
        // "stores" both map to STORES, and "proposals" and menu_static "deals" both map to
        // PROPOSALS. A missing button list becomes an empty list.
        val menuButtonsLocal = networkAppConfig.menuButtons?.map { menuButtonRemote ->
            val viewType = when (menuButtonRemote.viewType) {
                "delivery" -> MenuButtonType.DELIVERY
                "emotions" -> MenuButtonType.EMOTIONS
                "external_url" -> MenuButtonType.EXTERNAL_URL
                "lotteries" -> MenuButtonType.LOTTERY
                "menu_static" -> when(menuButtonRemote.subType) {
                    "deals" -> MenuButtonType.PROPOSALS
                    "events" -> MenuButtonType.EVENTS
                    "home" -> MenuButtonType.HOME
                    "info" -> MenuButtonType.INFO
                    "loyalty" -> MenuButtonType.FIDELIZATION
                    "news" -> MenuButtonType.NEWS
                    "profile" -> MenuButtonType.MY_CLUB
                    "restaurants" -> MenuButtonType.RESTAURANT
                    "search" -> MenuButtonType.SEARCH
                    "services" -> MenuButtonType.SERVICES
                    "stores" -> MenuButtonType.STORES
                    "visit" -> MenuButtonType.VISIT_LIST
                    else -> null
                }
                "qr_capture" -> MenuButtonType.QR_CAPTURE
                "gymkhana" -> MenuButtonType.GYMKHANA
                "url" -> MenuButtonType.URL
                "categories" -> MenuButtonType.CATEGORIES
                "stores" -> MenuButtonType.STORES
                "proposals" -> MenuButtonType.PROPOSALS
                "video_capture" -> MenuButtonType.VIDEO_CAPTURE
                "taowifi" -> MenuButtonType.TAO
                "tally" -> MenuButtonType.TALLY
                else -> null
            }
            // Unknown permission names are dropped by mapNotNull, and a missing list becomes
            // empty, so the local button always has a non-null permission list.
            val permissions = menuButtonRemote.permissions?.mapNotNull { permission ->
                when (permission) {
                    "camera" -> MenuButtonPermission.CAMERA
                    "external_storage" -> MenuButtonPermission.EXTERNAL_STORAGE
                    else -> null
                }
            } ?: emptyList()
            // Unlike permissions, languages stays null when the remote button has none.
            val languages = menuButtonRemote.languages?.map { language ->
                LanguageLocal(language.code, language.name)
            }
            // The arguments are positional, so their order must match the MenuButtonLocal
            // constructor. parametrizedUrl is copied raw here and may be rewritten in the loop
            // further down.
            MenuButtonLocal(
                menuButtonRemote.categoryId,
                viewType,
                menuButtonRemote.name,
                menuButtonRemote.imageUrl,
                menuButtonRemote.url,
                menuButtonRemote.parametrizedUrl,
                menuButtonRemote.urlParameters,
                permissions,
                menuButtonRemote.userTypeCode,
                languages,
                menuButtonRemote.campaignId
            )
        } ?: listOf()

        // The login section is read without safe calls, so the remote model is expected to always
        // carry it, and it is copied field for field.
        val loginLocal = networkAppConfig.login.let { loginRemote ->
            LoginLocal(
                loginRemote.imageUrl,
                loginRemote.videoUrl,
                loginRemote.videoEnabled,
                loginRemote.startDate,
                loginRemote.endDate
            )
        }
        // The first twelve sub-modules are read without safe calls, while flame, callAlert,
        // registerFormFields, supportWhatsapp and proposalInbox are optional and stay null when
        // absent. Inside registerFormFields, each field is converted with toLocal only if it is
        // present.
        val modulesLocal = networkAppConfig.modules.let { modulesRemote ->
            ModulesLocal(
                CinemaLocal(
                    modulesRemote.cinema.enabled
                ),
                DirectionsLocal(
                    modulesRemote.directions.enabled,
                    modulesRemote.directions.url
                ),
                DiscountVipLocal(
                    modulesRemote.discountVip.enabled
                ),
                EventsLocal(
                    modulesRemote.events.enabled
                ),
                FeaturedLocal(
                    modulesRemote.featured.enabled
                ),
                PlayCenterLocal(
                    modulesRemote.playCenter.enabled
                ),
                ServicesLocal(
                    modulesRemote.services.enabled,
                    modulesRemote.services.gridLayoutEnabled
                ),
                VisitListLocal(
                    modulesRemote.visitList.enabled
                ),
                WelcomeLocal(
                    modulesRemote.welcome.enabled,
                    modulesRemote.welcome.showWeatherEnabled
                ),
                PacvLocal(
                    modulesRemote.pacv.enabled
                ),
                TallyLocal(
                    modulesRemote.tally.enabled,
                    modulesRemote.tally.url,
                    modulesRemote.tally.urlParameters
                ),
                CouponInsideBuildingLocal(
                    modulesRemote.couponInsideBuilding.enabled
                ),
                modulesRemote.flame?.let { flameRemote ->
                    FlameLocal(
                        flameRemote.enabled,
                        flameRemote.ssid,
                        flameRemote.security
                    )
                },
                modulesRemote.callAlert?.let { callAlertRemote ->
                    CallAlertLocal(
                        callAlertRemote.enabled
                    )
                },
                modulesRemote.registerFormFields?.let { registerFormFieldsRemote ->
                    RegisterFormFieldsLocal(
                        registerFormFieldsRemote.registerName?.toLocal(),
                        registerFormFieldsRemote.registerLastName?.toLocal(),
                        registerFormFieldsRemote.registerBirthDate?.toLocal(),
                        registerFormFieldsRemote.registerGender?.toLocal(),
                        registerFormFieldsRemote.registerVisitType?.toLocal(),
                        registerFormFieldsRemote.registerZipCode?.toLocal(),
                        registerFormFieldsRemote.registerPhone?.toLocal(),
                        registerFormFieldsRemote.registerVatNumber?.toLocal(),
                    )
                },
                modulesRemote.supportWhatsapp?.let { supportWhatsappRemote ->
                    SupportWhatsappLocal(
                        supportWhatsappRemote.enabled
                    )
                },
                modulesRemote.proposalInbox?.let { proposalInboxRemote ->
                    ProposalInboxLocal(
                        proposalInboxRemote.enabled
                    )
                }
            )
        }

        // These arguments are positional as well, and menuButtons and the tally url are changed in
        // place on this object afterwards.
        val appConfigLocal = AppConfigurationLocal(
            networkAppConfig.catalog,
            networkAppConfig.policiesUrl,
            networkAppConfig.intranetPoliciesUrl,
            networkAppConfig.playCenterPoliciesUrl,
            menuButtonsLocal,
            loginLocal,
            modulesLocal,
            networkAppConfig.appVersion
        )

        // This loop mutates each button's parametrizedUrl in place. Every branch runs only when
        // url is non-empty, even though parametrizedUrl is what gets rewritten. Buttons of other
        // types, including those with a null viewType, keep their URL unchanged.
        appConfigLocal.menuButtons?.forEach { menuButton ->
            when (menuButton.viewType) {
                // EXTERNAL_URL, LOTTERY and TAO get the same treatment: the urlParameters are
                // inserted into parametrizedUrl, but only when that list is non-null and
                // non-empty.
                MenuButtonType.EXTERNAL_URL -> {
                    if (menuButton.url?.isNotEmpty() == true) {
                        menuButton.urlParameters?.let { urlParameters ->
                            if (urlParameters.isNotEmpty()) {
                                menuButton.parametrizedUrl = menuButtonsUrlUtils.insertParametersInUrl(menuButton.parametrizedUrl!!, urlParameters)
                            }
                        }
                    }
                }
                MenuButtonType.LOTTERY -> {
                    if (menuButton.url?.isNotEmpty() == true) {
                        menuButton.urlParameters?.let { urlParameters ->
                            if (urlParameters.isNotEmpty()) {
                                menuButton.parametrizedUrl = menuButtonsUrlUtils.insertParametersInUrl(menuButton.parametrizedUrl!!, urlParameters)
                            }
                        }
                    }
                }
                MenuButtonType.TAO -> {
                    if (menuButton.url?.isNotEmpty() == true) {
                        menuButton.urlParameters?.let { urlParameters ->
                            if (urlParameters.isNotEmpty()) {
                                menuButton.parametrizedUrl = menuButtonsUrlUtils.insertParametersInUrl(menuButton.parametrizedUrl!!, urlParameters)
                            }
                        }
                    }
                }
                // DELIVERY and EMOTIONS ignore urlParameters and pass parametrizedUrl through
                // different helper methods, getDeliveryDestinationUrl and getDestinationUrl
                // respectively.
                MenuButtonType.DELIVERY -> {
                    if (menuButton.url?.isNotEmpty() == true) {
                        menuButton.parametrizedUrl = menuButtonsUrlUtils.getDeliveryDestinationUrl(menuButton.parametrizedUrl!!)
                    }
                }
                MenuButtonType.EMOTIONS -> {
                    if (menuButton.url?.isNotEmpty() == true) {
                        menuButton.parametrizedUrl = menuButtonsUrlUtils.getDestinationUrl(menuButton.parametrizedUrl!!)
                    }
                }
                else -> { /* Do nothing */ }
            }
        }

        // Buttons with a null or empty userTypeCode are visible to everyone, while the rest are
        // kept only if the stored user's userCodeTags contains their code. With no stored user the
        // tag list is empty, so only untagged buttons survive. For example, a button tagged "A" is
        // kept for a user whose tags are ["A", "B"] and dropped for a user with no tags.
        val me = userLocalDataSource.getMe()
        val userTypeCodes = me?.userCodeTags ?: emptyList()
        appConfigLocal.menuButtons =
            appConfigLocal.menuButtons?.filter { menuButtonLocal ->
                menuButtonLocal.userTypeCode.isNullOrEmpty() || userTypeCodes.contains(menuButtonLocal.userTypeCode)
            }

        // The tally URL is rewritten through getDestinationUrl only when the module is enabled, so
        // a disabled module keeps the raw URL.
        if (appConfigLocal.modules.tally.enabled) {
            appConfigLocal.modules.tally.url = menuButtonsUrlUtils.getDestinationUrl(appConfigLocal.modules.tally.url!!)
        }

        // The filtered, rewritten object is serialised and saved under appConfigKey through the
        // data source's underlying store.
        val json = Json { ignoreUnknownKeys = true }
        localDataSource.localDataSource.setValue(AppConfigurationLocalDataSource.appConfigKey, json.encodeToString(appConfigLocal))

        // The returned object is the same instance that was just saved, and getAppConfig converts
        // it to the domain model.
        return appConfigLocal
    }

}
