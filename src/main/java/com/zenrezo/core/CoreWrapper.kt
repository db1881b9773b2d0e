/*
 * Exposes the core layer to callers as callback-style methods. Each public method starts a
 * coroutine, runs a use case's Flow or reads a local data source, and passes each result to a
 * callback, so calls return at once and results arrive later. Most coroutines run in the injected
 * appScope; a few run in a new IO scope, and the suspend overloads run in the caller's coroutine.
 * Flow errors go to an optional exceptionCallback through catch. Some methods switch to
 * Dispatchers.Main before calling back, while others call back on appScope's own dispatcher, and a
 * method that finds no value usually makes no callback at all.
 */
package com.zenrezo.core

import android.content.Context
import android.location.Location
import com.zenrezo.core.data.db.entities.FeedbackEntity
import com.zenrezo.core.data.db.entities.FeedbackType
import com.zenrezo.core.data.db.entities.VisitListEntity
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.utils.MenuButtonsUrlUtils
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.RedeemCouponParameters
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.domain.parameters.event.EventParameters
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.parameters.file.UploadFileParameters
import com.zenrezo.core.domain.parameters.proposal.LikeStatusParameters
import com.zenrezo.core.domain.parameters.route.RouteParameters
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.parameters.user.GoogleLoginParameters
import com.zenrezo.core.domain.parameters.user.ResetPasswordParameters
import com.zenrezo.core.domain.parameters.user.SignUpParameters
import com.zenrezo.core.domain.parameters.user.UserLoginParameters
import com.zenrezo.core.domain.poko.Route.Global
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.poko.campaign.Ticket
import com.zenrezo.core.domain.poko.catalog.Category
import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.location.Building2
import com.zenrezo.core.domain.poko.location.ZoneExit
import com.zenrezo.core.domain.poko.proposal.Coupon
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.poko.user.UserStatus
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import com.zenrezo.core.domain.poko.weather.WeatherInfo
import com.pelretia.salida.Building
import java.io.File
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single

/**
 * Every dependency arrives through the constructor. Private properties are used only inside this
 * class, while internal ones are visible to the rest of the module, including helpers that receive
 * this@CoreWrapper. Cancelling appScope stops every coroutine launched in it, together with any
 * callbacks still pending there, but not the coroutines started in CoroutineScope(Dispatchers.IO)
 * further down.
 */
class CoreWrapper(
    private val appScope: CoroutineScope,

    internal val appConfigurationLocalDataSource: AppConfigurationLocalDataSource,
    private val cataloglocalDataSource: CatalogLocalDataSource,
    internal val userLocalDataSource: UserLocalDataSource,

    private val menuButtonUrlUtils: MenuButtonsUrlUtils,

    internal val context: Context,
    appIcon: Int,
    private val sdkLicense: String,

    private val getAppConfigurationUC: UseCase<Unit, Flow<AppConfiguration>>,

    internal val isUserRegisteredUseCase: UseCase<String, Flow<UserStatus>>,

    internal val userLoginUseCase: UseCase<UserLoginParameters, Flow<Unit>>,
    internal val googleLoginUseCase: UseCase<GoogleLoginParameters, Flow<Unit>>,

    private val getMeUC: UseCase<Unit, Flow<User>>,
    private val refreshMeUC: UseCase<Unit, Flow<User>>,
    private val setUserUC: UseCase<User, Flow<Unit>>,
    internal val checkUserDataMandatoryFieldCompleteUseCase: UseCase<Unit, Flow<Boolean>>,

    internal val downloadCatalogUseCase: UseCase<CatalogParameters, Flow<Unit>>,
    internal val getProposalsUseCase: UseCase<Boolean, Flow<List<Proposal>>>,
    searchProposalsUC: UseCase<String, Flow<List<Proposal>>>,
    private val getCommerceByIdUseCase: UseCase<Long, Flow<Commerce>>,
    internal val getProposalByIdUseCase: UseCase<Long, Flow<Proposal>>,
    internal val getProposalsByUserTypeUseCase: UseCase<String, Flow<List<Proposal>>>,
    internal val getProposalsByCategoryUseCase: UseCase<Long, Flow<List<Proposal>>>,
    private val getProposalsByCommerceUseCase: UseCase<Long, Flow<List<Proposal>>>,
    private val setProposalAsReadUC: UseCase<Proposal, Unit?>,
    private val getCrmCampaignsUC: UseCase<Unit, Flow<List<Campaign>>>,
    internal val getCampaignByIdUseCase: UseCase<Long, Flow<Campaign>>,
    private val getCommercesUseCase: UseCase<Unit, Flow<List<Commerce>>>,
    getBuildingUC: UseCase<Unit, Flow<List<Building2>>>,
    private val registerUserUC: UseCase<SignUpParameters, Flow<Unit>>,
    internal val getEventProposalsUseCase: UseCase<Unit, Flow<List<Proposal>>>,
    internal val getFeaturedProposalsUseCase: UseCase<Unit, Flow<List<Proposal>>>,
    private val setLikeStatusUC: UseCase<LikeStatusParameters, Flow<Unit>>,

    private val bindLocationUseCase: UseCase<Boolean, Flow<Boolean>>,
    internal val getSalidaCurrentZoneUseCase: UseCase<Unit, Flow<ZoneExit?>>,
    internal val getSalidaBuildingsUseCase: UseCase<Unit, Flow<List<Building>>>,
    internal val getLastLocationUseCase: UseCase<Unit, Flow<Location>>,

    internal val redeemCouponUseCase: UseCase<RedeemCouponParameters, Flow<Coupon>>,

    private val salidaGetLastInBuildingUC: UseCase<Unit, Flow<Building?>>,
    private val saveFeedbackUC: UseCase<FeedbackEntity, Flow<Unit>>,
    private val userLogoutUC: UseCase<Unit, Flow<Unit>>,

    private val getUserChildrenUseCase: UseCase<Unit, Flow<List<Child>>>,
    internal val registerNewUserChildrenUseCase: UseCase<Child, Flow<Unit>>,
    refreshContentUC: UseCase<CatalogParameters, Flow<Unit>>,
    internal val changePasswordUseCase: UseCase<String, Flow<Unit>>,
    internal val getUserCampaignsUseCase: UseCase<Unit, Flow<List<Campaign>>>,
    internal val getCampaignTicketsUseCase: UseCase<Long, Flow<List<Ticket>>>,
    private val getStoreTicketUC: UseCase<List<Long>, Flow<List<UserStoreTicket>>>,
    internal val downloadImageUseCase: UseCase<String, Flow<String>>,
    uploadFileUC: UseCase<UploadFileParameters, Flow<URL>>,
    private val uploadUserStoreTicketUseCase: UseCase<UserStoreTicketParameter, Flow<Unit>>,
    private val getCommercesByCategoriesUseCase: UseCase<List<Long>, Flow<List<Commerce>>>,
    private val getCommercesByZoneUseCase: UseCase<String, Flow<List<Commerce>>>,

    private val manageVisitListUC: UseCase<VisitListEntity, Flow<Unit>>,
    internal val getVisitListUseCase: UseCase<Unit, Flow<List<VisitListItem>>>,
    private val existCommerceInVisitListUseCase: UseCase<Long, Flow<Boolean>>,
    internal val existProposalInVisitListUseCase: UseCase<Long, Flow<Boolean>>,
    internal val getRootCategoriesUseCase: UseCase<Unit, Flow<List<Category>>>,
    private val addEventToCalendarUseCase: UseCase<EventParameters, Flow<Unit>>,
    getChildCategoriesFromParentUC: UseCase<List<Long>, Flow<List<Category>>>,
    internal val deleteUserUseCase: UseCase<Unit, Flow<Unit>>,
    private val resetPasswordUseCase: UseCase<ResetPasswordParameters, Flow<Unit>>,
    private val uploadUserImageUseCase: UseCase<File, Flow<Unit>>,
    internal val getWeatherInfoUseCase: UseCase<Unit, Flow<WeatherInfo>>,
    getCampaignsByTypeUC: UseCase<Campaign.CampaignType, Flow<List<Campaign>>>,

    private val getconnectToTaoNetworUC: UseCase<String, Unit>,
    internal val loginWithFacebookUseCase: UseCase<String, Flow<Unit>>,
    getRoutesUC: UseCase<RouteParameters, Flow<Global>>,
    ) {

    // The image value comes from the catalog's key-value store. A missing key gives null and no
    // callback. The callback runs on appScope's dispatcher, whereas getAppHeaderImage and
    // getCenterPhone switch to Dispatchers.Main first.
    fun getWalletImage(callback: (image: String) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.walletImageKey)?.let { image ->
                callback(image)
            }
        }
    }
    fun getAppHeaderImage(callback: (image: String) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.appHeaderImageKey)?.let { image ->
                withContext(Dispatchers.Main) {
                    callback(image)
                }
            }
        }
    }
    fun getCenterPhone(callback: (phoneNumber: String) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerPhoneKey)?.let { phoneNumber ->
                withContext(Dispatchers.Main) {
                    callback(phoneNumber)
                }
            }
        }
    }
    // The callback fires only when both the phone key and the message key are stored. The list
    // always has two entries in a fixed order: for a stored number N and message M, the callback
    // receives [N, M]. If either key is missing, nothing is reported.
    fun getCenterWhatsappInfo(callback: (info: List<String>) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerWhatsappPhoneKey)?.let { centerNumber ->
                val info = mutableListOf(centerNumber)
                cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerWhatsappMessageKey)?.let { premessage ->
                    withContext(Dispatchers.Main) {
                        info.add(premessage)
                        callback(info)
                    }
                }
            }
        }
    }
    fun getEventProposals(callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            // With no catch, an error from the flow ends this coroutine without any callback. The
            // callback runs once per emission, on appScope's dispatcher.
            getEventProposalsUseCase.execute(Unit).collect { proposals ->
                callback(proposals)
            }
        }
    }
    fun setProposalRead(proposal: Proposal) {
        appScope.launch {
            // This use case returns Unit? rather than a Flow, so there is nothing to collect and
            // the result is discarded.
            setProposalAsReadUC.execute(proposal)
        }
    }
    fun setLikeStatusToProposal(status: Proposal.LikeStatus, proposalId: Long) {
        appScope.launch {
            // Collecting with an empty block runs the flow and ignores its values; a cold flow
            // that is never collected does no work.
            setLikeStatusUC.execute(LikeStatusParameters(status, proposalId)).collect { }
        }
    }
    fun saveFeedback(feedbackType: FeedbackType, objectId: String) {
        appScope.launch {
            // The feedback is stamped with the current time from Calendar.getInstance() and stores
            // the enum's value, not the enum itself.
            val entity = FeedbackEntity(
                dateTime = Calendar.getInstance(),
                feedbackType = feedbackType.value,
                objectId = objectId,
            )
            // The terminal collect() is what drives the save.
            saveFeedbackUC.execute(entity).collect()
        }
    }
    fun logout(callback: (Unit) -> Unit) {
        appScope.launch {
            // The callback runs once for each value the logout flow emits, so a flow that
            // completes without emitting gives no callback.
            userLogoutUC.execute(Unit).collect { callback(it) }
        }
    }
    fun getCommercesByCategories(categoriesIds: List<Long>, callback: (commerces: List<Commerce>) -> Unit) {
        appScope.launch {
            getCommercesByCategoriesUseCase.execute(categoriesIds).collect { commerces ->
                callback(commerces)
            }
        }
    }
    fun getCommerces(callback: (commerces: List<Commerce>) -> Unit) {
        appScope.launch {
            getCommercesUseCase.execute(Unit).collect { commerces ->
                callback(commerces)
            }
        }
    }
    // This deletes only the locally stored user, with no completion callback. It returns before
    // the deletion has run.
    fun deleteUserLocalDataStore() {
        appScope.launch {
            userLocalDataSource.deleteUser()
        }
    }
    fun existCommerceInVisitList(commerceId: Long, callback: (exist: Boolean) -> Unit) {
        appScope.launch {
            // This variant has no error handling and calls back on appScope's dispatcher. The
            // overload that takes exceptionCallback uses its own IO scope and switches to Main.
            existCommerceInVisitListUseCase.execute(commerceId).collect { exist ->
                callback(exist)
            }
        }
    }

    // The visit point is converted into a VisitListEntity before the use case runs. The callback
    // fires once per emission, and flow errors reach exceptionCallback only when one is given;
    // with null they are dropped.
    fun manageVisitList(visitPoint: VisitListItem, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)? = null) {
        appScope.launch {
            // The first field is fixed at 0L. The date comes from visitPoint, and the commerce and
            // proposal ids are each null when visitPoint has no such reference.
            val entity = VisitListEntity(
                0L,
                visitPoint.date,
                visitPoint.commerce?.id,
                visitPoint.proposal?.id,
            )
            manageVisitListUC.execute(entity)
                .catch { throwable -> exceptionCallback?.invoke(throwable) }
                .collect { module ->
                    callback(module)
            }
        }
    }
    fun getMe(callback: (user: User) -> Unit) {
        // With only a callback, Kotlin picks this overload over the one with a defaulted
        // parameter. This overload forwards null, so errors are silently dropped.
        getMe(callback = callback, exceptionCallback = null)
    }

    fun getMe(callback: (user: User) -> Unit, exceptionCallback: ((Throwable) -> Unit)? = null) {
        appScope.launch {
            getMeUC.execute(Unit)
                .catch { throwable ->
                    exceptionCallback?.invoke(throwable)

                }.collect { user ->
                    callback(user)

                }
        }
    }

    fun saveMe(user: User, callback: (Unit) -> Unit) {
        saveMe(user, callback, null)
    }

    fun saveMe(user: User, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)? = null) {
        appScope.launch {
            // Same pattern as getMe: the callback runs for each emission of the save flow, and
            // upstream errors go to exceptionCallback, or nowhere when it is null.
            setUserUC.execute(user)
                .catch { throwable ->
                    exceptionCallback?.invoke(throwable)

                }.collect {
                    callback(it)

                }
        }
    }

// Proposals

    fun getProposalById(
        id: Long,
        callback: (proposal: Proposal) -> Unit,
        exceptionCallback: ((throwable: Throwable) -> Unit)? = null
    ) {
        appScope.launch {
            // On success the callback gets each proposal the use case emits. On failure the error
            // handler gets the throwable, its own success path calls callback only with a non-null
            // proposal, and errors it reports go to exceptionCallback when one is given.
            getProposalByIdUseCase.execute(id)
                .catch {
                    // A proposal missing from the database is fetched with the catalog before the error is reported
                    GetProposalByIdErrorHandler(this@CoreWrapper, id, { e -> exceptionCallback?.invoke(e) }) { proposal ->
                        proposal?.let(callback)
                    }(it)
                }
                .collect { proposal ->
                    callback(proposal)
            }
        }
    }

    fun getProposals(online: Boolean, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            // online is passed straight to getProposalsUseCase, which decides between remote and local
            // data.
            getProposalsUseCase.execute(online).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getProposalsByCategory(categoryId: Long, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            // No catch here, so a failing flow ends the coroutine without notifying the caller;
            // the callback runs on appScope's dispatcher.
            getProposalsByCategoryUseCase.execute(categoryId).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getProposalsByCommerce(commerceId: Long, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            getProposalsByCommerceUseCase.execute(commerceId).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getCrmCampaigns(callback: (campaigns: List<Campaign>) -> Unit) {
        getCrmCampaigns(callback, null)
    }

    // Errors from the campaigns flow go to exceptionCallback when one is given. The
    // single-argument overload above passes null, so its errors are dropped.
    fun getCrmCampaigns(callback: (campaigns: List<Campaign>) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
        appScope.launch {
            getCrmCampaignsUC.execute(Unit)
                .catch { throwable ->
                    exceptionCallback?.invoke(throwable)

                }.collect { callback(it) }
        }
    }

    // region Authentication
    fun register(
        email: String,
        password: String,
        callback: (Unit) -> Unit,
        exceptionCallback: ((throwable: Throwable) -> Unit)? = null
    ) {
        this@CoreWrapper.appScope.launch {
            // Email and password are wrapped in SignUpParameters. The callback runs per emission,
            // and sign-up errors reach exceptionCallback when given.
            this@CoreWrapper.registerUserUC.execute(SignUpParameters(email, password))
                .catch { throwable ->
                    exceptionCallback?.invoke(throwable)

                }.collect { callback(it) }
        }
    }
    // endregion

            // region Beacons

    fun salidaGetLastInBuilding(callback: (building: Building?) -> Unit) {
        appScope.launch {
            // The callback receives whatever the use case emits, including null; the caller must
            // handle a missing building.
            salidaGetLastInBuildingUC.execute(Unit).collect {
                callback(it)
            }
        }
    }

    // endregion

    // region Location
    fun getLastLocation(callback: (location: Location) -> Unit) {
        appScope.launch {
            // With no catch, a failing location lookup produces no callback at all.
            getLastLocationUseCase.execute(Unit).collect { callback(it) }
        }
    }
    // endregion


    // App configuration
    fun getAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit) {
        // Goes through getAppConfigurationUC, while getLocalAppConfiguration reads
        // appConfigurationLocalDataSource directly without the use case.
        getAppConfiguration(callback, null)
    }
    fun getAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)?) {
        appScope.launch {
            getAppConfigurationUC.execute(Unit)
                .catch { throwable ->
                    exceptionCallback?.invoke(throwable)

                }.collect { appConfiguration ->
                    callback(appConfiguration)

                }
        }
    }

    fun getLocalAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit) {
        getLocalAppConfiguration(callback, null)
    }

    // When nothing is stored, exceptionCallback receives Unit instead of a throwable. Both
    // outcomes are delivered on Dispatchers.Main.
    fun getLocalAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit, exceptionCallback: ((throwable: Unit) -> Unit)?) {
        appScope.launch {
            val appConfig = this@CoreWrapper.appConfigurationLocalDataSource.getAppConfig()

            if (appConfig != null) {
                withContext(Dispatchers.Main) {
                    // The stored configuration is converted to the domain model before delivery.
                    callback(appConfig.toDomain())
                }
            } else {
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(Unit)

                }
            }
        }
    }
    // endregion

    fun getLocalUser(callback: (user: User) -> Unit) {
        appScope.launch {
            val localUser = userLocalDataSource.getMe()

            // If no local user is stored, no callback is made.
            if (localUser != null) {
                withContext(Dispatchers.Main) {
                    callback(localUser.toDomain())
                }
            }
        }
    }

    fun getLocalUserName(callback: (userName: String?) -> Unit ) {
        appScope.launch {
            val localUser = userLocalDataSource.getMe()

            // Both the user and its name must be non-null, so the callback's nullable parameter
            // never actually gets null from this method.
            if (localUser != null && localUser.name != null) {
                withContext(Dispatchers.Main) {
                    callback(localUser.name)
                }
            }
        }
    }

    fun getLocalEmail(callback: (email: String?) -> Unit ) {
        appScope.launch {
            val user = userLocalDataSource.getMe()

            // Same rule as getLocalUserName: the callback only fires with a non-null email.
            if (user != null && user.email != null) {
                withContext(Dispatchers.Main) {
                    callback(user.email)
                }
            }
        }
    }

    fun getUserStoreTickets(campaigns: List<Long>, callback: (tickets: List<UserStoreTicket>) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
        appScope.launch {
           // The list of campaign ids is passed to the use case unchanged; the callback receives
           // each emitted ticket list.
           getStoreTicketUC.execute(campaigns).catch { throwable ->
               exceptionCallback?.invoke(throwable)

           }.collect {
               callback(it)

           }
        }
    }

    fun getCatalog(callback: (Unit) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
         appScope.launch {
            // Without a stored configuration the coroutine returns early and neither callback
            // runs, so a caller waiting on this gets no signal.
            val appConfig = this@CoreWrapper.appConfigurationLocalDataSource.getAppConfig() ?: return@launch

            // The catalog comes from the stored configuration; the second CatalogParameters
            // argument is left null.
            downloadCatalogUseCase.execute(CatalogParameters(appConfig.catalog, null)).catch { throwable ->
                exceptionCallback?.invoke(throwable)

            }.collect {
                callback(it)

            }

        }
    }

    // The arguments are packed into EventParameters for the calendar use case. The callback runs
    // once per emission, and upstream errors go to exceptionCallback when one is given.
    fun addEvenToCalentar(stardDate: Long,
                          endDate: Long,
                          name: String,
                          description: String,
                          centerName: String,
                          callback: (Unit) -> Unit,
                          exceptionCallback: ((throwable: Throwable) -> Unit)?) {
        appScope.launch {
            addEventToCalendarUseCase.execute(EventParameters(
                eventId = stardDate,
                centerId = endDate,
                name = name,
                description = description,
                centerName = centerName
            )).catch { throwable ->
                exceptionCallback?.invoke(throwable)

            }.collect {
                callback(it)

            }
        }
    }

    fun getCampaignTickets(campaignId: Long, callback: (tickets: List<Ticket>) -> Unit) {
        appScope.launch {
            // No error handling: a failing ticket flow silently ends the coroutine.
            getCampaignTicketsUseCase.execute(campaignId).collect { tickets ->
                callback(tickets)
            }
        }
    }

    fun checkUserCompleteMandatoryFields(callback: (isComplete: Boolean) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
        appScope.launch {
            // The user is refreshed first, and the mandatory-field check runs once for each
            // refreshed value. If the refresh fails, only exceptionCallback runs and the check is
            // skipped, unlike checkNecessaryData, which checks anyway.
            refreshMeUC.execute(Unit).catch { throwable ->
                exceptionCallback?.invoke(throwable)

            }.collect {
                // The inner check has its own catch, so a failing check also reaches
                // exceptionCallback without ending the outer collection.
                this@CoreWrapper.checkUserDataMandatoryFieldCompleteUseCase.execute(Unit)
                    .catch { throwable -> exceptionCallback?.invoke(throwable) }
                    .collect { isComplete -> callback(isComplete) }

            }
        }
    }

    fun getUserToken(callback: (token: String?) -> Unit) {
         // The token can be null when nothing is stored, and the callback runs on appScope's
         // dispatcher, not the main thread.
         appScope.launch { callback(this@CoreWrapper.userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userTokenKey)) }
    }
    fun getFacebookToken(callback: (token: String?) -> Unit) {
        appScope.launch { callback(this@CoreWrapper.userLocalDataSource.localDataSource.getValue(UserLocalDataSource.fbTokenKey)) }
    }
    fun getGoogleToken(callback: (token: String?) -> Unit) {
        appScope.launch { callback(this@CoreWrapper.userLocalDataSource.localDataSource.getValue(UserLocalDataSource.googleTokenKey)) }
    }

    // The outcomes that checkNecessaryData reports through its failure callback; a fully valid
    // state goes to successCallback instead.
    enum class checkNecessaryDataResult {
        USER_NOT_TOKEN,
        USER_NOT_COMPLETE,
        USER_NEW_PASSWORD
    }

    // The checks run in a fixed order and stop at the first failure: pending password change, then
    // stored token, then mandatory profile fields. For example, a user with a pending password
    // change but no token gets USER_NEW_PASSWORD, never USER_NOT_TOKEN. Both callbacks run on
    // appScope's dispatcher.
    fun checkNecessaryData(callback: (checkNecessaryDataResult) -> Unit, successCallback: (Unit) -> Unit) {
        appScope.launch {
            // The token is only checked when no password change is pending
            if (userLocalDataSource.isForcePasswordChange()) {
                callback(checkNecessaryDataResult.USER_NEW_PASSWORD)
                return@launch
            } else {
                val userToken = userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userTokenKey)

                // isNullOrEmpty treats a missing token and an empty token alike, so either one
                // gives USER_NOT_TOKEN.
                if (userToken.isNullOrEmpty()) {
                    callback(checkNecessaryDataResult.USER_NOT_TOKEN)
                    return@launch
                }
            }
            // A failed refresh is printed, and the check below then runs on the stored user.
            refreshMeUC.execute(Unit).map { }.catch { throwable ->                    println(throwable)
                // Emitting Unit after a failure keeps collection going, so the mandatory-field
                // check still runs exactly once when the refresh fails.
                emit(Unit)
            }.collect {
                // single() requires the check flow to emit exactly one value; zero or several
                // values throw. That exception is downstream of the catch above, so it is not
                // handled here.
                if (checkUserDataMandatoryFieldCompleteUseCase.execute(Unit).single()) {
                    successCallback(Unit)
                } else {
                    callback(checkNecessaryDataResult.USER_NOT_COMPLETE)
                }

            }
        }
    }

    fun connectToTaoNetwork(name: String, callback: (Unit) -> Unit, exceptionCallback: ((Exception) -> Unit)? = null) {
        appScope.launch {
            // This use case returns Unit rather than a Flow, so the call completes before callback
            // runs. Because callback is inside the try, an Exception thrown by callback itself
            // also goes to exceptionCallback.
            try {
                this@CoreWrapper.getconnectToTaoNetworUC.execute(name)
                callback(Unit)

            } catch (e: Exception) {
                exceptionCallback?.invoke(e)
            }
        }
    }

    /**
     * Each call launches in appScope and returns its Job, so cancelling either one stops the
     * work.
     */
    fun bindLocation(
        enableWiFiAutomatically: Boolean,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: ((Boolean) -> Unit),
    ) = appScope.launch {
        // The use case is called through its invoke operator. Each Boolean it emits is posted to
        // callback on the main thread, and an error is also delivered on Main before the flow
        // ends.
        bindLocationUseCase(enableWiFiAutomatically)
            .catch { throwable ->
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(throwable)
                }
            }.collect { isLocationFound ->
                withContext(Dispatchers.Main) {
                    callback.invoke(isLocationFound)
                }
            }
    }

    // Unlike the two-argument overload, this one reports errors and switches to Main before both
    // callbacks.
    fun existCommerceInVisitList(
        commerceId: Long,
        exceptionCallback: ((Throwable) -> Unit),
        callback: ((Boolean) -> Unit)
    ) {
        // A new CoroutineScope on Dispatchers.IO is created for this call, so cancelling appScope
        // does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            existCommerceInVisitListUseCase.execute(commerceId)
                .catch { e ->
                    withContext(Dispatchers.Main) {
                        exceptionCallback.invoke(e)
                    }
                }
                .collect { exists ->
                    withContext(Dispatchers.Main) {
                        callback.invoke(exists)
                    }
                }
        }
    }

    // Takes an already-built Boolean flow instead of an id, so any existence check can share the
    // same IO-scope collection and main-thread delivery.
    private fun existProposalInVisitList(
        existsProposal: Flow<Boolean>,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: ((Boolean) -> Unit)
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            existsProposal
                .catch { e ->
                    withContext(Dispatchers.Main) {
                        exceptionCallback?.invoke(e)
                    }
                }
                .collect { exists ->
                    withContext(Dispatchers.Main) {
                        callback.invoke(exists)
                    }
                }
        }
    }

    fun existProposalInVisitList(
        proposalId: Long,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (Boolean) -> Unit,
    ) {
        appScope.launch { collectExistProposalInVisitList(proposalId, exceptionCallback, callback) }
    }

    public fun getCenterWeb(callback: (String) -> Unit) {
        appScope.launch {
            val result = cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerWebUrlKey)
            // A missing web address results in no callback, and a stored one is delivered on Main.
            if (null != result) {
                withContext(Dispatchers.Main) { callback(result) }
            }
        }
    }

    fun getCenterAddress(callback: (String) -> Unit) {
        appScope.launch { fetchCenterAddress(cataloglocalDataSource, callback) }
    }

    fun getCenterEmail(callback: (String) -> Unit) {
        appScope.launch { fetchCenterEmail(cataloglocalDataSource, callback) }
    }

    fun getCenterInfo(callback: (String) -> Unit) {
        appScope.launch { fetchCenterInfo(cataloglocalDataSource, callback) }
    }

    public fun getCommerceById(
        id: Long,
        exceptionCallback: ((Throwable) -> Unit)? = null,
        callback: (Commerce) -> Unit,
    ) {
        appScope.launch {
            // collectLatest cancels the pending main-thread delivery of a commerce when a newer
            // one arrives, so only the latest value is sure to reach callback.
            getCommerceByIdUseCase.invoke(id)
                .catch {
                    // Errors are reported on the main thread
                    withContext(Dispatchers.Main) {
                        exceptionCallback?.invoke(it)
                    }
                }
                .collectLatest { data ->
                    withContext(Dispatchers.Main) {
                        callback(data)
                    }
                }
        }
    }

    // Being suspend, this runs in the caller's coroutine and returns only after the flow
    // completes. exceptionCallback is required here, unlike the callback-only getCommerces
    // overload above.
    suspend fun getCommerces(exceptionCallback: (Throwable) -> Unit, callback: (commercesList: List<Commerce>) -> Unit) {
        getCommercesUseCase.execute(Unit)
            .catch {
                withContext(Dispatchers.Main) {
                    exceptionCallback(it)
                }
            }
            .collect { commerces: List<Commerce> ->
                withContext(Dispatchers.Main) {
                    callback(commerces)
                }
            }
    }

    // Same flow as the callback-only getCommercesByCategories, but run in the caller's coroutine
    // with delivery on Main; a null exceptionCallback drops errors.
    suspend fun getCommercesByCategories(
        categories: List<Long>,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (commercesList: List<Commerce>) -> Unit
    ) {
        getCommercesByCategoriesUseCase.execute(categories)
            .catch {
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(it)
                }
            }
            .collect { commerces ->
                withContext(Dispatchers.Main) {
                    callback(commerces)
                }
            }
    }

    fun getCommercesByZone(zone: String, callback: (List<Commerce>) -> Unit) {
        appScope.launch { CommercesByZoneFetcher(getCommercesByZoneUseCase, zone, null, callback).fetch() }
    }

    fun getProposalsByCommerce(id: Long, exceptionCallback: ((Throwable) -> Unit)?, callback: (List<Proposal>) -> Unit) {
        appScope.launch {
            val response = getProposalsByCommerceUseCase.execute(id)
            // Both callbacks are delivered on the main thread
            response
                .catch { throwable ->
                    withContext(Dispatchers.Main) { exceptionCallback?.let { it(throwable) } }
                }
                .collect { items ->
                    withContext(Dispatchers.Main) {
                        callback(items)
                    }
                }
        }
    }

    fun getProposalsByUserType(usertypeCode: String, callback: (List<Proposal>) -> Unit) {
        appScope.launch { getProposalsByUserType(usertypeCode, {}, callback) }
    }

    fun getFeaturedProposals(callback: (List<Proposal>) -> Unit) {
        appScope.launch { getFeaturedProposalsBody(null, callback) }
    }

    /**
     * Получить детей текущего пользователя.
     */
    private suspend fun getUserChildren(
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (List<Child>) -> Unit
    ) {
        // Suspends until the children flow completes, delivering each list and any error on
        // Dispatchers.Main.
        getUserChildrenUseCase.execute(Unit)
            .catch { e ->
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(e)
                }
            }
            .collect { children ->
                withContext(Dispatchers.Main) {
                    callback(children)
                }
            }
    }

    fun getUserChildren(callback: (List<Child>) -> Unit) {
        // Passing null as exceptionCallback means a failing children flow ends without any
        // notification.
        appScope.launch { getUserChildren(null, callback) }
    }

    fun registerNewChild(child: Child, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)?) {
        appScope.launch { registerNewChildFlow(this@CoreWrapper, child, exceptionCallback, callback) }
    }

    fun uploadUserImage(
        file: File,
        exceptionCallback: (Throwable) -> Unit,
        callback: (Unit) -> Unit,
    ) {
        // Runs in a new IO scope outside appScope. collectLatest means a newer emission cancels an
        // unfinished main-thread delivery of the previous one.
        CoroutineScope(Dispatchers.IO).launch {
            uploadUserImageUseCase.execute(file)
                .catch {
                    withContext(Dispatchers.Main) {
                        exceptionCallback.invoke(it)
                    }
                }
                .collectLatest {
                    withContext(Dispatchers.Main) {
                        callback.invoke(it)
                    }
                }
        }
    }

    fun uploadUserStoreTicket(
        file: File,
        fileType: FileType,
        userStoreTicket: UserStoreTicket,
        exceptionCallback: ((Throwable) -> Unit)? = null,
        callback: (Unit) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The file, its type and the ticket are bundled into one parameter object. As with
            // uploadUserImage, work runs in a new IO scope, so cancelling appScope does not stop
            // the upload.
            uploadUserStoreTicketUseCase.execute(
                UserStoreTicketParameter(file, fileType, userStoreTicket)
            )
                .catch {
                    withContext(Dispatchers.Main) {
                        exceptionCallback?.invoke(it)
                    }
                }
                .collectLatest {
                    withContext(Dispatchers.Main) {
                        callback.invoke(it)
                    }
                }
        }
    }

    // region Account
    fun login(email: String, password: String, exceptionCallback: (Throwable) -> Unit, callback: (Unit) -> Unit) {
        appScope.launch { loginAndCollect(this@CoreWrapper, email, password, exceptionCallback, callback) }
    }

    fun loginWithFacebook(facebookToken: String, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)?) {
        appScope.launch { loginWithFacebookAndCollect(this@CoreWrapper, facebookToken, exceptionCallback, callback) }
    }

    fun googleLoginBackend(email: String, googleToken: String, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)?) {
        appScope.launch { collectGoogleLogin(email, googleToken, exceptionCallback, callback) }
    }

    fun isUserRegistered(email: String, callback: (UserStatus) -> Unit, exceptionCallback: ((Throwable) -> Unit)?) {
        appScope.launch { isUserRegisteredFlow(email, exceptionCallback, callback) }
    }

    fun isUserSessionExpired(callback: (Boolean) -> Unit) {
        // The callback receives the session-expired flag computed by checkUserSessionExpired,
        // launched in appScope.
        appScope.launch { checkUserSessionExpired(callback) }
    }

    fun setUserSessionAsNotExpired() {
        appScope.launch { markSessionNotExpired(userLocalDataSource) }
    }

    fun setForcePasswordChange(forcePasswordChange: Boolean) {
        // The flag is stored in the local user source. checkNecessaryData reads it back through
        // isForcePasswordChange, where true takes priority over every other check.
        appScope.launch { saveForcePasswordChange(userLocalDataSource, forcePasswordChange) }
    }

    fun resetPassword(email: String, callback: (Unit) -> Unit, exceptionCallback: (Throwable) -> Unit) {
        appScope.launch { collectResetPassword(resetPasswordUseCase, email, exceptionCallback, callback) }
    }

    fun changePassword(password: String, exceptionCallback: ((Throwable) -> Unit)?, callback: (Unit) -> Unit) {
        appScope.launch { changePasswordBody(password, exceptionCallback, callback) }
    }

    fun deleteUser(callback: (Unit) -> Unit, exceptionCallback: (Throwable) -> Unit) {
        appScope.launch { deleteUserFlow(exceptionCallback, callback) }
    }
    // endregion

    fun getUserCampaigns(callback: (List<Campaign>) -> Unit) {
        appScope.launch { UserCampaignsLoader(this@CoreWrapper, null, callback).run() }
    }

    fun getCampaignById(campaignId: Long, callback: (Campaign) -> Unit) {
        appScope.launch { GetCampaignByIdCollector(this@CoreWrapper, campaignId, null, callback)() }
    }

    fun getRootCategories(callback: (List<Category>) -> Unit) {
        // Forwards null as the error handler, so a failing category load gives no notification.
        appScope.launch { getRootCategories(null, callback) }
    }

    fun getVisitList(exceptionCallback: ((Throwable) -> Unit)?, callback: (List<VisitListItem>) -> Unit) {
        appScope.launch { getVisitListBody(exceptionCallback, callback) }
    }

    fun getWeatherInfo(exceptionCallback: ((Throwable) -> Unit)?, callback: (WeatherInfo) -> Unit) {
        appScope.launch { collectWeatherInfo(exceptionCallback, callback) }
    }

    fun downloadImage(imageUrl: String, exceptionCallback: ((Throwable) -> Unit)?, callback: (String) -> Unit) {
        appScope.launch { downloadImageFlow(imageUrl, exceptionCallback, callback) }
    }

    fun isCouponInsideBuilding(callback: (Boolean) -> Unit) {
        appScope.launch { collectCouponInsideBuilding(callback) }
    }

    fun redeemCoupon(pin: Int, proposalId: Long, exceptionCallback: ((Throwable) -> Unit)?, callback: (Coupon) -> Unit) {
        appScope.launch { redeemCouponBody(pin, proposalId, exceptionCallback, callback) }
    }

    fun getSalidaBuildings(exceptionCallback: ((Throwable) -> Unit)?, callback: (List<Building>) -> Unit) {
        appScope.launch { SalidaBuildingsLoader(this@CoreWrapper, exceptionCallback, callback).run() }
    }

    fun getCurrentZone(callback: (ZoneExit) -> Unit) {
        appScope.launch { loadCurrentZone(this@CoreWrapper, null, callback) }
    }
}
