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
import kotlinx.coroutines.flow.single

/**
 * Callback facade over the use cases: each call launches on appScope and reports through
 * callbacks. A callback runs on appScope's dispatcher unless it is wrapped in
 * withContext(Dispatchers.Main), so the thread differs between methods. When an optional
 * exceptionCallback is null, errors caught by .catch are dropped.
 */
class CoreWrapper(
    private val appScope: CoroutineScope,

    private val appConfigurationLocalDataSource: AppConfigurationLocalDataSource,
    private val cataloglocalDataSource: CatalogLocalDataSource,
    private val userLocalDataSource: UserLocalDataSource,

    private val menuButtonUrlUtils: MenuButtonsUrlUtils,

    private val context: Context,
    appIcon: Int,
    private val sdkLicense: String,

    private val getAppConfigurationUC: UseCase<Unit, Flow<AppConfiguration>>,

    private val isUserRegisteredUC: UseCase<String, Flow<UserStatus>>,

    private val userLoginUC: UseCase<UserLoginParameters, Flow<Unit>>,
    private val googleLoginUC: UseCase<GoogleLoginParameters, Flow<Unit>>,

    private val getMeUC: UseCase<Unit, Flow<User>>,
    private val refreshMeUC: UseCase<Unit, Flow<User>>,
    private val setUserUC: UseCase<User, Flow<Unit>>,
    private val checkUserDataMandatoryFieldCompleteUC: UseCase<Unit, Flow<Boolean>>,

    private val downloadCatalogUC: UseCase<CatalogParameters, Flow<Unit>>,
    private val getProposalsUC: UseCase<Boolean, Flow<List<Proposal>>>,
    searchProposalsUC: UseCase<String, Flow<List<Proposal>>>,
    private val getCommerceByIdUC: UseCase<Long, Flow<Commerce>>,
    private val getProposalByIdUC: UseCase<Long, Flow<Proposal>>,
    private val getProposalsByUserTypeUC: UseCase<String, Flow<List<Proposal>>>,
    private val getProposalsByCategoryUC: UseCase<Long, Flow<List<Proposal>>>,
    private val getProposalsByCommerceUC: UseCase<Long, Flow<List<Proposal>>>,
    private val setProposalAsReadUC: UseCase<Proposal, Unit?>,
    private val getCrmCampaignsUC: UseCase<Unit, Flow<List<Campaign>>>,
    private val getCampaignById: UseCase<Long, Flow<Campaign>>,
    private val getCommercesUC: UseCase<Unit, Flow<List<Commerce>>>,
    getBuildingUC: UseCase<Unit, Flow<List<Building2>>>,
    private val registerUserUC: UseCase<SignUpParameters, Flow<Unit>>,
    private val getEventProposalsUC: UseCase<Unit, Flow<List<Proposal>>>,
    private val getFeaturedProposalsUC: UseCase<Unit, Flow<List<Proposal>>>,
    private val setLikeStatusUC: UseCase<LikeStatusParameters, Flow<Unit>>,

    private val bindLocationUC: UseCase<Boolean, Flow<Boolean>>,
    private val getSalidaCurrentZoneUC: UseCase<Unit, Flow<ZoneExit?>>,
    private val getSalidaBuildingsUC: UseCase<Unit, Flow<List<Building>>>,
    private val getLastLocationUC: UseCase<Unit, Flow<Location>>,

    private val redeemCouponUC: UseCase<RedeemCouponParameters, Flow<Coupon>>,

    private val salidaGetLastInBuildingUC: UseCase<Unit, Flow<Building?>>,
    private val saveFeedbackUC: UseCase<FeedbackEntity, Flow<Unit>>,
    private val userLogoutUC: UseCase<Unit, Flow<Unit>>,

    private val getUserChildrenUC: UseCase<Unit, Flow<List<Child>>>,
    private val registerNewUserChildrenUseCase: UseCase<Child, Flow<Unit>>,
    refreshContentUC: UseCase<CatalogParameters, Flow<Unit>>,
    private val changePasswordUC: UseCase<String, Flow<Unit>>,
    private val getUserCampaignsUC: UseCase<Unit, Flow<List<Campaign>>>,
    private val getCampaignTicketsUC: UseCase<Long, Flow<List<Ticket>>>,
    private val getStoreTicketUC: UseCase<List<Long>, Flow<List<UserStoreTicket>>>,
    private val downloadImageUC: UseCase<String, Flow<String>>,
    uploadFileUC: UseCase<UploadFileParameters, Flow<URL>>,
    private val uploadUserStoreTicketUC: UseCase<UserStoreTicketParameter, Flow<Unit>>,
    private val getCommercesByCategoryUC: UseCase<List<Long>, Flow<List<Commerce>>>,
    private val getCommercesByZoneUC: UseCase<String, Flow<List<Commerce>>>,

    private val manageVisitListUC: UseCase<VisitListEntity, Flow<Unit>>,
    private val getVisitListUC: UseCase<Unit, Flow<List<VisitListItem>>>,
    private val existCommerceInVisitListUC: UseCase<Long, Flow<Boolean>>,
    private val existProposalInVisitListUC: UseCase<Long, Flow<Boolean>>,
    private val getRootCategoriesUC: UseCase<Unit, Flow<List<Category>>>,
    private val addEventToCalendarUC: UseCase<EventParameters, Flow<Unit>>,
    getChildCategoriesFromParentUC: UseCase<List<Long>, Flow<List<Category>>>,
    private val deleteUserUC: UseCase<Unit, Flow<Unit>>,
    private val resetPasswordUC: UseCase<ResetPasswordParameters, Flow<Unit>>,
    private val uploadUserImageUC: UseCase<File, Flow<Unit>>,
    private val getWeatherInfoUC: UseCase<Unit, Flow<WeatherInfo>>,
    getCampaignsByTypeUC: UseCase<Campaign.CampaignType, Flow<List<Campaign>>>,

    private val getconnectToTaoNetworUC: UseCase<String, Unit>,
    private val loginWithFacebookUC: UseCase<String, Flow<Unit>>,
    getRoutesUC: UseCase<RouteParameters, Flow<Global>>,
    ) {

    fun getWalletImage(callback: (image: String) -> Unit) {
        appScope.launch {
            // No switch to Dispatchers.Main here, unlike getAppHeaderImage, so the callback runs
            // on appScope's dispatcher. Nothing is called when the key is absent.
            cataloglocalDataSource.dataStore.getKey(CatalogLocalDataSource.walletImageKey)?.let { image ->
                callback(image)
            }
        }
    }
    fun getAppHeaderImage(callback: (image: String) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.dataStore.getKey(CatalogLocalDataSource.appHeaderImageKey)?.let { image ->
                withContext(Dispatchers.Main) {
                    callback(image)
                }
            }
        }
    }
    fun getCenterPhone(callback: (phoneNumber: String) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.dataStore.getKey(CatalogLocalDataSource.centerPhoneKey)?.let { phoneNumber ->
                withContext(Dispatchers.Main) {
                    callback(phoneNumber)
                }
            }
        }
    }
    // The callback fires only when both the phone and the message keys are stored. The list is
    // then always [number, message]. If either key is missing, nothing is called.
    fun getCenterWhatsappInfo(callback: (info: List<String>) -> Unit) {
        appScope.launch {
            cataloglocalDataSource.dataStore.getKey(CatalogLocalDataSource.centerWhatsappPhoneKey)?.let { centerNumber ->
                val info = mutableListOf(centerNumber)
                cataloglocalDataSource.dataStore.getKey(CatalogLocalDataSource.centerWhatsappMessageKey)?.let { premessage ->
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
            getEventProposalsUC.execute(Unit).collect { proposals ->
                callback(proposals)
            }
        }
    }
    fun setProposalRead(proposal: Proposal) {
        appScope.launch {
            // This use case returns Unit? rather than a Flow, so there is nothing to collect.
            setProposalAsReadUC.execute(proposal)
        }
    }
    fun setLikeStatusToProposal(status: Proposal.LikeStatus, proposalId: Long) {
        appScope.launch {
            // The returned Flow is cold. The empty collect is what makes the like request run, and
            // its result is ignored.
            setLikeStatusUC.execute(LikeStatusParameters(status, proposalId)).collect { }
        }
    }
    fun saveFeedback(feedbackType: FeedbackType, objectId: String) {
        appScope.launch {
            // The date is the moment of the call, taken inside the coroutine.
            val entity = FeedbackEntity(
                date = Calendar.getInstance(),
                type = feedbackType.value,
                objectId = objectId,
            )
            // Collecting is what runs the save. An error here is not caught, so it reaches
            // appScope's exception handling.
            saveFeedbackUC.execute(entity).collect()
        }
    }
    fun logout(callback: (Unit) -> Unit) {
        appScope.launch {
            // The callback is invoked once per emission of the logout flow.
            userLogoutUC.execute(Unit).collect { callback(it) }
        }
    }
    fun getCommercesByCategories(categoriesIds: List<Long>, callback: (commerces: List<Commerce>) -> Unit) {
        appScope.launch {
            getCommercesByCategoryUC.execute(categoriesIds).collect { commerces ->
                callback(commerces)
            }
        }
    }
    fun getCommerces(callback: (commerces: List<Commerce>) -> Unit) {
        appScope.launch {
            getCommercesUC.execute(Unit).collect { commerces ->
                callback(commerces)
            }
        }
    }
    fun deleteUserLocalDataStore() {
        appScope.launch {
            userLocalDataSource.deleteUser()
        }
    }
    fun existCommerceInVisitList(commerceId: Long, callback: (exist: Boolean) -> Unit) {
        appScope.launch {
            existCommerceInVisitListUC.execute(commerceId).collect { exist ->
                callback(exist)
            }
        }
    }

    fun manageVisitList(visitPoint: VisitListItem, callback: (Unit) -> Unit, exceptionCallback: ((Throwable) -> Unit)? = null) {
        appScope.launch {
            // Only the visit item's commerce id or proposal id is carried over, with null for
            // whichever one it lacks. The first field is always 0L.
            val entity = VisitListEntity(
                0L,
                visitPoint.type,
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
        // Without an exceptionCallback, failures from getMeUC are swallowed and no callback fires.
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
            getProposalByIdUC.execute(id)
                .catch {
                    // Falls back to the locally stored proposal before reporting the error
                    this@CoreWrapper.cataloglocalDataSource.getProposal(id)?.let { proposal ->
                        withContext(Dispatchers.Main) { callback(proposal.toDomain()) }
                    } ?: exceptionCallback?.invoke(it)
                }
                .collect { proposal ->
                    callback(proposal)
            }
        }
    }

    fun getProposals(online: Boolean, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            // online is passed straight to getProposalsUC, which decides between remote and local
            // data.
            getProposalsUC.execute(online).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getProposalByCategory(categoryId: Long, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            getProposalsByCategoryUC.execute(categoryId).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getProposalsByCommerce(commerceId: Long, callback: (proposals: List<Proposal>) -> Unit) {
        appScope.launch {
            getProposalsByCommerceUC.execute(commerceId).collect { proposals ->
                callback(proposals)
            }
        }
    }

    fun getCrmCampaigns(callback: (campaigns: List<Campaign>) -> Unit) {
        getCrmCampaigns(callback, null)
    }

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
            salidaGetLastInBuildingUC.execute(Unit).collect {
                callback(it)
            }
        }
    }

    // endregion

    // region Location
    fun getLastLocation(callback: (location: Location) -> Unit) {
        appScope.launch {
            getLastLocationUC.execute(Unit).collect { callback(it) }
        }
    }
    // endregion


    // App configuration
    fun getAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit) {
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

    // The exception callback takes Unit. It only signals that no configuration is stored locally,
    // and it carries no error.
    fun getLocalAppConfiguration(callback: (appConfiguration: AppConfiguration) -> Unit, exceptionCallback: ((throwable: Unit) -> Unit)?) {
        appScope.launch {
            val appConfig = this@CoreWrapper.appConfigurationLocalDataSource.getAppConfig()

            if (appConfig != null) {
                withContext(Dispatchers.Main) {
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

            // A missing local user produces no callback at all, so callers must not wait on it.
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

            // The callback is declared nullable but is never passed null. A missing user or a
            // missing name skips it.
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

            // As with the name, a missing user or a missing email means no callback.
            if (user != null && user.email != null) {
                withContext(Dispatchers.Main) {
                    callback(user.email)
                }
            }
        }
    }

    fun getUserStoreTickets(campaigns: List<Long>, callback: (tickets: List<UserStoreTicket>) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
        appScope.launch {
           getStoreTicketUC.execute(campaigns).catch { throwable ->
               exceptionCallback?.invoke(throwable)

           }.collect {
               callback(it)

           }
        }
    }

    fun getCatalog(callback: (Unit) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
         appScope.launch {
            // Without a stored app configuration, the download is skipped and neither callback is
            // invoked. getAppConfiguration must have saved one first.
            val appConfig = this@CoreWrapper.appConfigurationLocalDataSource.getAppConfig() ?: return@launch

            downloadCatalogUC.execute(CatalogParameters(appConfig.catalog, null)).catch { throwable ->
                exceptionCallback?.invoke(throwable)

            }.collect {
                callback(it)

            }

        }
    }

    fun addEvenToCalentar(stardDate: Long,
                          endDate: Long,
                          name: String,
                          description: String,
                          centerName: String,
                          callback: (Unit) -> Unit,
                          exceptionCallback: ((throwable: Throwable) -> Unit)?) {
        appScope.launch {
            addEventToCalendarUC.execute(EventParameters(
                start = stardDate,
                end = endDate,
                eventName = name,
                eventDescription = description,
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
            getCampaignTicketsUC.execute(campaignId).collect { tickets ->
                callback(tickets)
            }
        }
    }

    fun checkUserCompleteMandatoryFields(callback: (isComplete: Boolean) -> Unit, exceptionCallback: ((throwable: Throwable) -> Unit)? = null) {
        appScope.launch {
            // The user is refreshed first so the mandatory-field check sees current data. The
            // check, and its callback, runs once per refresh emission.
            refreshMeUC.execute(Unit).catch { throwable ->
                exceptionCallback?.invoke(throwable)

            }.collect {
                this@CoreWrapper.checkUserDataMandatoryFieldCompleteUC.execute(Unit)
                    .catch { throwable -> exceptionCallback?.invoke(throwable) }
                    .collect { isComplete -> callback(isComplete) }

            }
        }
    }

    fun getUserToken(callback: (token: String?) -> Unit) {
         // The callback runs on appScope's dispatcher. It receives null when no token is stored.
         appScope.launch { callback(this@CoreWrapper.userLocalDataSource.dataStore.getKey(UserLocalDataSource.userTokenKey)) }
    }
    fun getFacebookToken(callback: (token: String?) -> Unit) {
        appScope.launch { callback(this@CoreWrapper.userLocalDataSource.dataStore.getKey(UserLocalDataSource.facebookTokenKey)) }
    }
    fun getGoogleToken(callback: (token: String?) -> Unit) {
        appScope.launch { callback(this@CoreWrapper.userLocalDataSource.dataStore.getKey(UserLocalDataSource.googleTokenKey)) }
    }

    // Results reported by checkNecessaryData through its first callback. Success is reported
    // separately through successCallback.
    enum class checkNecessaryDataResult {
        USER_NOT_TOKEN,
        USER_NOT_COMPLETE,
        USER_NEW_PASSWORD
    }

    fun checkNecessaryData(callback: (checkNecessaryDataResult) -> Unit, successCallback: (Unit) -> Unit) {
        appScope.launch {
            // The token is only checked when no password change is pending
            if (userLocalDataSource.isForcePasswordChange()) {
                callback(checkNecessaryDataResult.USER_NEW_PASSWORD)
            } else {
                val userToken = userLocalDataSource.dataStore.getKey(UserLocalDataSource.userTokenKey)

                if (userToken.isNullOrEmpty()) {
                    callback(checkNecessaryDataResult.USER_NOT_TOKEN)
                }
            }
            // A failed refresh is only printed. Neither callback is invoked, so the caller gets no
            // result.
            refreshMeUC.execute(Unit).catch { throwable ->                    println(throwable)

            }.collect {
                // single() requires the check flow to emit exactly one value; otherwise it throws
                // inside this coroutine.
                if (checkUserDataMandatoryFieldCompleteUC.execute(Unit).single()) {
                    successCallback(Unit)
                } else {
                    callback(checkNecessaryDataResult.USER_NOT_COMPLETE)
                }

            }
        }
    }

    fun connectToTaoNetwork(name: String, callback: (Unit) -> Unit, exceptionCallback: ((Exception) -> Unit)? = null) {
        appScope.launch {
            // execute returns Unit, not a Flow, so errors are handled with try/catch instead of
            // .catch. Because the catch is for Exception, a CancellationException of this
            // coroutine also reaches exceptionCallback.
            try {
                this@CoreWrapper.getconnectToTaoNetworUC.execute(name)
                // Called only after execute returns without throwing.
                callback(Unit)

            } catch (e: Exception) {
                exceptionCallback?.invoke(e)
            }
        }
    }

}
