package com.zenrezo.core

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.room.Room
import backend.BackendServer
import com.google.android.gms.maps.model.d
import com.pelretia.common.Zenrezo
import com.pelretia.salida.Salida
import com.zenrezo.core.data.R
import com.zenrezo.core.data.datasource.auth.TaoDataSource
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.KotlinDatabase_Impl
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CategoryDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.FeedbackDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.dao.UserTypeDaoImpl
import com.zenrezo.core.data.db.dao.VisitPointDaoImpl
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.WeatherLocalDataSource
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.repositories.AppConfigurationRepositoryImpl
import com.zenrezo.core.data.repositories.BuildingRepositoryImpl
import com.zenrezo.core.data.repositories.CampaignsRepositoryImpl
import com.zenrezo.core.data.repositories.CatalogRepositoryImpl
import com.zenrezo.core.data.repositories.CategoriesRepositoryImpl
import com.zenrezo.core.data.repositories.CommerceRepositoryImpl
import com.zenrezo.core.data.repositories.FeedbackRepositoryImpl
import com.zenrezo.core.data.repositories.FileRepositoryImpl
import com.zenrezo.core.data.repositories.LocationRepositoryImpl
import com.zenrezo.core.data.repositories.ProposalRepositoryImpl
import com.zenrezo.core.data.repositories.RouteRepositoryImpl
import com.zenrezo.core.data.repositories.UserRepositoryImpl
import com.zenrezo.core.data.repositories.UserStoreTicketRepositoryImpl
import com.zenrezo.core.data.repositories.VisitListRepositoryImpl
import com.zenrezo.core.data.repositories.WeatherRepositoryImpl
import com.zenrezo.core.data.repository.TaoRepositoryImpl
import com.zenrezo.core.data.rest.AuthInterceptor
import com.zenrezo.core.di.AuthHeadersInterceptor
import com.zenrezo.core.data.rest.datasources.app_config.AppConfigDataSource
import com.zenrezo.core.data.rest.datasources.building.BuildingDataSource
import com.zenrezo.core.data.rest.datasources.campaign.CampaignDataSource
import com.zenrezo.core.data.rest.datasources.catalog.CatalogDataSource
import com.zenrezo.core.data.rest.datasources.feedback.FeedbackNetworkDataSource
import com.zenrezo.core.data.rest.datasources.file.FileNetworkDataSource
import com.zenrezo.core.data.rest.datasources.proposal.ProposalNetworkDataSource
import com.zenrezo.core.data.rest.datasources.route.RouteNetworkDataSource
import com.zenrezo.core.data.rest.datasources.ticket.UserStoreTicketNetworkDataSource
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.datasources.weather.WeatherDataSource
import com.zenrezo.core.data.rest.services.AppConfigurationService
import com.zenrezo.core.data.rest.services.BuildingService
import com.zenrezo.core.data.rest.services.CampaignsService
import com.zenrezo.core.data.rest.services.CatalogService
import com.zenrezo.core.data.rest.services.FeedbackService
import com.zenrezo.core.data.rest.services.FileService
import com.zenrezo.core.data.rest.services.ProposalService
import com.zenrezo.core.data.rest.services.RouteService
import com.zenrezo.core.data.rest.services.UserService
import com.zenrezo.core.data.rest.services.UserStoreTicketService
import com.zenrezo.core.data.rest.services.WeatherService
import com.zenrezo.core.data.rest.tao.AuthRestDataSource
import com.zenrezo.core.data.utils.ConnectivityHelper
import com.zenrezo.core.data.utils.MenuButtonsUrlUtils
import com.zenrezo.core.data.utils.QueryUrlBuilder
import com.zenrezo.core.domain.interactors.app_config.AppConfigInteractorImpl
import com.zenrezo.core.domain.interactors.building.BuildingInteractorImpl
import com.zenrezo.core.domain.interactors.campaigns.GetActiveCampaignsInteractor
import com.zenrezo.core.domain.interactors.campaigns.GetCampaignDetailsInteractor
import com.zenrezo.core.domain.interactors.campaigns.GetCampaignHistoryInteractor
import com.zenrezo.core.domain.interactors.campaigns.GetCampaignInteractor
import com.zenrezo.core.domain.interactors.campaigns.GetCampaignsByTypeInteractor
import com.zenrezo.core.domain.interactors.catalog.DownloadCatalogInteractor
import com.zenrezo.core.domain.interactors.catalog.RefreshContentUseCase
import com.zenrezo.core.domain.interactors.categories.GetCategoriesInteractor
import com.zenrezo.core.domain.interactors.categories.SaveCategoriesInteractor
import com.zenrezo.core.domain.interactors.commerce.FindItemInteractor
import com.zenrezo.core.domain.interactors.commerce.GetItemByIdInteractor
import com.zenrezo.core.domain.interactors.commerce.GetOffersInteractor
import com.zenrezo.core.domain.interactors.commerce.SaveItemsInteractor
import com.zenrezo.core.domain.interactors.feedback.SubmitFeedbackInteractor
import com.zenrezo.core.domain.interactors.file.DownloadImageInteractor
import com.zenrezo.core.domain.interactors.file.GetImageFileInteractor
import com.zenrezo.core.domain.interactors.location.GetBuildingsInteractor
import com.zenrezo.core.domain.interactors.location.GetCurrentLocationInteractor
import com.zenrezo.core.domain.interactors.location.GetLocationAccessInteractor
import com.zenrezo.core.domain.interactors.location.GetLocationStatusInteractor
import com.zenrezo.core.domain.interactors.location.SetLocationEnabledInteractor
import com.zenrezo.core.domain.interactors.proposal.FetchProposalSummaryUseCase
import com.zenrezo.core.domain.interactors.proposal.FetchProposalsUseCase
import com.zenrezo.core.domain.interactors.proposal.GetProposalByCodeUseCase
import com.zenrezo.core.domain.interactors.proposal.GetProposalByIdUseCase
import com.zenrezo.core.domain.interactors.proposal.GetProposalDetailUseCase
import com.zenrezo.core.domain.interactors.proposal.GetProposalsByCodeUseCase
import com.zenrezo.core.domain.interactors.proposal.ProposalPairUseCase
import com.zenrezo.core.domain.interactors.proposal.RemoveProposalUseCase
import com.zenrezo.core.domain.interactors.proposal.SendProposalEventUseCase
import com.zenrezo.core.domain.interactors.proposal.SetProposalAsReadUseCase
import com.zenrezo.core.domain.interactors.proposal.SetProposalsVisibilityUseCase
import com.zenrezo.core.domain.interactors.proposal.UpdateProposalUseCase
import com.zenrezo.core.domain.interactors.route.RouteInteractor
import com.zenrezo.core.domain.interactors.storeTickets.StoreTicketInteractor
import com.zenrezo.core.domain.interactors.storeTickets.StoreTicketsInteractor
import com.zenrezo.core.domain.interactors.tao.ConnectToTaoNetworkUseCase
import com.zenrezo.core.domain.interactors.user.ChangePasswordUseCase
import com.zenrezo.core.domain.interactors.user.DeleteUserUseCase
import com.zenrezo.core.domain.interactors.user.FetchUserByIdUseCase
import com.zenrezo.core.domain.interactors.user.FetchUserByNameUseCase
import com.zenrezo.core.domain.interactors.user.FetchUserUseCase
import com.zenrezo.core.domain.interactors.user.GetUserChildrenUseCase
import com.zenrezo.core.domain.interactors.user.GetUserStatusUseCase
import com.zenrezo.core.domain.interactors.user.LogoutUseCase
import com.zenrezo.core.domain.interactors.user.RemoveUserUseCase
import com.zenrezo.core.domain.interactors.user.ResetUserUseCase
import com.zenrezo.core.domain.interactors.user.SaveChildUseCase
import com.zenrezo.core.domain.interactors.user.SaveUserUseCase
import com.zenrezo.core.domain.interactors.user.UpdateUserDataUseCase
import com.zenrezo.core.domain.interactors.user.UpdateUserSettingsUseCase
import com.zenrezo.core.domain.interactors.user.UpdateUserUseCase
import com.zenrezo.core.domain.interactors.user.UploadUserFileUseCase
import com.zenrezo.core.domain.interactors.visitlist.GetAllVisitListsInteractor
import com.zenrezo.core.domain.interactors.visitlist.GetVisitListByIdInteractor
import com.zenrezo.core.domain.interactors.visitlist.GetVisitListDetailsInteractor
import com.zenrezo.core.domain.interactors.visitlist.SaveVisitListInteractor
import com.zenrezo.core.domain.interactors.weather.GetWeatherInteractor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/** The context whose api_base_url points at the backend stand-in, as runs and tests point the app there. */
internal fun pointedAt(context: Context, server: BackendServer): Context = object : ContextWrapper(context) {
    override fun getResources(): Resources = object : Resources(context.assets, context.resources.displayMetrics,
        context.resources.configuration) {
        override fun getString(id: Int): String =
            if (id == R.string.api_base_url) server.baseUrl() + "/" else super.getString(id)
    }
}

/** The REST client as the wiring assembles it (d.Y0/X0/V0): the auth headers, the 401 handler and logging. */
internal fun restClient(context: Context, auth: LocalDataSources, database: () -> KotlinDatabase): Retrofit = d.Y0(
    d.X0(),
    d.V0(
        Interceptor { chain -> AuthHeadersInterceptor.intercept(auth, chain) },
        AuthInterceptor(auth) { database() },
        HttpLoggingInterceptor(),
    ),
    context,
)

/**
 * The core as me/melnedor/base/main/AppComponent.coreWrapper() joins it: one store, one database,
 * the Retrofit of the wiring, the repositories and the use cases in the order of CoreWrapper's
 * constructor.
 */
internal class CoreWrapperWiring(val context: Context) {
    val scope = d.U0()
    val localDataSource = LocalDataSource(context)
    val appConfigurationLocalDataSource = AppConfigurationLocalDataSource(localDataSource)
    val catalogLocalDataSource = CatalogLocalDataSource(localDataSource)
    val userLocalDataSource = UserLocalDataSource(localDataSource)
    val database = Room.databaseBuilder(context, KotlinDatabase::class.java, "KotlinDatabase")
        .allowMainThreadQueries()
        .addMigrations(KotlinDatabase.FIRST_MIGRATION, KotlinDatabase.SECOND_MIGRATION)
        .build() as KotlinDatabase_Impl
    private val centerId = context.resources.getInteger(R.integer.center_id)
    private val sdkLicense = context.getString(R.string.sdk_license)
    private val localDataSources = LocalDataSources(userLocalDataSource, context)
    private val retrofit = restClient(context, localDataSources) { database }
    val catalogWriteDao = CatalogWriteDaoImpl(database)
    private val proposalDao = ProposalDaoImpl(database)
    private val categoryDao = CategoryDaoImpl(database)
    private val commerceDao = CommerceDaoImpl(database)
    private val userTypeDao = UserTypeDaoImpl(database)
    private val salida = Salida.createInstance(context)
    private val fileNetworkDataSource =
        FileNetworkDataSource(retrofit.create(FileService::class.java), context.cacheDir.absolutePath)
    private val userRepository = UserRepositoryImpl(
        UserNetworkDataSource(retrofit.create(UserService::class.java), centerId),
        appConfigurationLocalDataSource, userLocalDataSource, localDataSources, database, userTypeDao,
    )
    private val proposalRepository = ProposalRepositoryImpl(
        scope, proposalDao, userTypeDao, userLocalDataSource,
        ProposalNetworkDataSource(retrofit.create(ProposalService::class.java), "robolectric"),
        false, salida, context.contentResolver,
    )
    private val catalogRepository = CatalogRepositoryImpl(
        catalogWriteDao, commerceDao, proposalDao, categoryDao,
        CatalogDataSource(retrofit.create(CatalogService::class.java), d.W0(), "1.0"),
        catalogLocalDataSource, proposalRepository,
    )
    private val locationRepository = LocationRepositoryImpl(
        userLocalDataSource, sdkLicense, PreferenceManager.getDefaultSharedPreferences(context),
        false, sdkLicense.isNotEmpty().also { if (it) Zenrezo.init(context, sdkLicense) }, salida,
    )
    private val commerceRepository = CommerceRepositoryImpl(commerceDao, categoryDao, proposalDao)
    private val categoriesRepository = CategoriesRepositoryImpl(categoryDao)
    private val visitListRepository = VisitListRepositoryImpl(VisitPointDaoImpl(database), commerceDao, proposalDao)
    private val campaignsRepository =
        CampaignsRepositoryImpl(CampaignDataSource(retrofit.create(CampaignsService::class.java), d.W0()))
    private val ticketRepository = UserStoreTicketRepositoryImpl(
        UserStoreTicketNetworkDataSource(retrofit.create(UserStoreTicketService::class.java)), fileNetworkDataSource,
    )
    private val fileRepository = FileRepositoryImpl(fileNetworkDataSource)
    private val taoRepository = TaoRepositoryImpl(
        TaoDataSource(
            AuthRestDataSource(context.getString(R.string.tao_cipher_key), context.getString(R.string.tao_ping_domain)),
            context.getString(R.string.tao_cipher_key),
        ),
    ).also { it.connectivityHelper = ConnectivityHelper(context.getSystemService(android.net.ConnectivityManager::class.java)) }

    /** The search of the catalog, as the wiring hands it to CoreWrapper (searchProposalsUC). */
    val searchProposals = GetProposalByCodeUseCase(proposalRepository)

    val coreWrapper = CoreWrapper(
        scope,
        appConfigurationLocalDataSource,
        catalogLocalDataSource,
        userLocalDataSource,
        MenuButtonsUrlUtils(userLocalDataSource, centerId, QueryUrlBuilder()),
        context,
        centerId,
        sdkLicense,
        AppConfigInteractorImpl(
            AppConfigurationRepositoryImpl(
                AppConfigDataSource(retrofit.create(AppConfigurationService::class.java), centerId),
                appConfigurationLocalDataSource, userLocalDataSource,
                MenuButtonsUrlUtils(userLocalDataSource, centerId, QueryUrlBuilder()),
            ),
        ),
        FetchUserByIdUseCase(userRepository),
        UpdateUserDataUseCase(userRepository),
        UpdateUserUseCase(userRepository),
        ResetUserUseCase(userRepository),
        GetUserStatusUseCase(userRepository),
        SaveUserUseCase(userRepository),
        FetchUserUseCase(userRepository),
        DownloadCatalogInteractor(catalogRepository),
        SetProposalsVisibilityUseCase(proposalRepository),
        searchProposals,
        GetItemByIdInteractor(commerceRepository),
        GetProposalByIdUseCase(proposalRepository),
        GetProposalsByCodeUseCase(proposalRepository),
        RemoveProposalUseCase(proposalRepository),
        GetProposalDetailUseCase(proposalRepository),
        SetProposalAsReadUseCase(proposalRepository),
        GetActiveCampaignsInteractor(campaignsRepository),
        GetCampaignInteractor(campaignsRepository),
        GetOffersInteractor(commerceRepository),
        BuildingInteractorImpl(BuildingRepositoryImpl(BuildingDataSource(retrofit.create(BuildingService::class.java)))),
        UpdateUserSettingsUseCase(userRepository),
        FetchProposalsUseCase(proposalRepository),
        FetchProposalSummaryUseCase(proposalRepository),
        ProposalPairUseCase(proposalRepository),
        SetLocationEnabledInteractor(locationRepository),
        GetCurrentLocationInteractor(locationRepository),
        GetBuildingsInteractor(locationRepository),
        GetLocationAccessInteractor(locationRepository),
        UpdateProposalUseCase(proposalRepository),
        GetLocationStatusInteractor(locationRepository),
        SubmitFeedbackInteractor(
            FeedbackRepositoryImpl(FeedbackDaoImpl(database), FeedbackNetworkDataSource(retrofit.create(FeedbackService::class.java))),
        ),
        LogoutUseCase(userRepository, locationRepository, sdkLicense),
        GetUserChildrenUseCase(userRepository),
        SaveChildUseCase(userRepository),
        RefreshContentUseCase(catalogRepository, userRepository),
        ChangePasswordUseCase(userRepository),
        GetCampaignHistoryInteractor(campaignsRepository),
        GetCampaignDetailsInteractor(campaignsRepository),
        StoreTicketsInteractor(ticketRepository),
        DownloadImageInteractor(fileRepository),
        GetImageFileInteractor(fileRepository),
        StoreTicketInteractor(ticketRepository),
        SaveItemsInteractor(commerceRepository),
        FindItemInteractor(commerceRepository),
        SaveVisitListInteractor(visitListRepository),
        GetAllVisitListsInteractor(visitListRepository),
        GetVisitListDetailsInteractor(visitListRepository),
        GetVisitListByIdInteractor(visitListRepository),
        GetCategoriesInteractor(categoriesRepository),
        SendProposalEventUseCase(proposalRepository),
        SaveCategoriesInteractor(categoriesRepository),
        DeleteUserUseCase(userRepository),
        RemoveUserUseCase(userRepository),
        UploadUserFileUseCase(userRepository),
        GetWeatherInteractor(
            WeatherRepositoryImpl(WeatherDataSource(retrofit.create(WeatherService::class.java), d.W0()), WeatherLocalDataSource(localDataSource)),
        ),
        GetCampaignsByTypeInteractor(campaignsRepository),
        ConnectToTaoNetworkUseCase(taoRepository),
        FetchUserByNameUseCase(userRepository),
        RouteInteractor(RouteRepositoryImpl(RouteNetworkDataSource(retrofit.create(RouteService::class.java)))),
    )
}
