/*
 * Assembles the application's object graph by hand and supplies it to Android entry points that
 * ask for injection. Long-lived objects (local data sources, the Room database, the proposal and
 * location repositories, the weather local source and the CoreWrapper) sit behind DoubleCheck
 * providers, so each is built on its first get() and reused afterwards. Everything else comes from
 * plain factory methods that build a new object on every call, often with its own Retrofit
 * instance, while pulling shared pieces from those providers. Control usually enters through
 * provideCoreWrapper, which builds the CoreWrapper and, through it, nearly every repository and
 * use case. SwitchingProvider maps each integer id to one construction recipe and calls back into
 * this component for its dependencies.
 */
package me.melnedor.base.main

import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.room.Room
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.data.R
import com.zenrezo.core.data.datasource.auth.TaoDataSource
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.KotlinDatabase_Impl
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CategoryDao
import com.zenrezo.core.data.db.dao.CategoryDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDao
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.FeedbackDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDao
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.dao.UserTypeDao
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
import com.zenrezo.core.di.ApiModule
import com.zenrezo.core.di.AppModule
import com.zenrezo.core.di.AuthHeadersInterceptor
import com.zenrezo.core.di.AuthModule
import com.zenrezo.core.di.CacheModule
import com.zenrezo.core.di.ConfigModule
import com.zenrezo.core.di.DatabaseModule
import com.zenrezo.core.di.DispatcherModule
import com.zenrezo.core.di.LocationModule
import com.zenrezo.core.di.MapperModule
import com.zenrezo.core.di.NetworkModule
import com.zenrezo.core.di.NotificationModule
import com.zenrezo.core.di.PreferencesModule
import com.zenrezo.core.di.RepositoryModule
import com.zenrezo.core.di.ServiceModule
import com.zenrezo.core.di.StorageModule
import com.zenrezo.core.di.UseCaseModule
import com.zenrezo.core.di.ViewModelModule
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
import com.zenrezo.core.domain.repositories.CampaignRepository
import com.zenrezo.core.domain.repositories.CategoriesRepository
import com.zenrezo.core.domain.repositories.CommerceRepository
import com.zenrezo.core.domain.repositories.FileRepository
import com.zenrezo.core.domain.repositories.LocationRepository
import com.zenrezo.core.domain.repositories.ProposalRepository
import com.zenrezo.core.domain.repositories.StoreTicketRepository
import com.zenrezo.core.domain.repositories.UserRepository
import com.zenrezo.core.domain.repositories.VisitRepository
import com.zenrezo.core.utils.DeviceUtils
import com.pelretia.common.Zenrezo
import com.pelretia.salida.Salida
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import me.melnedor.base.receivers.BootCompleteReceiver
import me.melnedor.base.receivers.StatusChangeBroadcastReceiver
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.UUID
import javax.inject.Provider

/**
 * Component that owns the provider fields and factory methods, and implements the injection and
 * builder hooks of HiltBaseReceiver. Dependencies flow one way: factory methods call providers or
 * other factory methods, and the providers call back through SwitchingProvider.
 */
class AppComponent(
  val applicationContextModule: ApplicationContextModule,
  val apiModule: ApiModule,
  val appModule: AppModule,
  val authModule: AuthModule,
  val cacheModule: CacheModule,
  val configModule: ConfigModule,
  val databaseModule: DatabaseModule,
  val locationModule: LocationModule,
  val networkModule: NetworkModule,
  val mapperModule: MapperModule,
  val notificationModule: NotificationModule,
  val serviceModule: ServiceModule,
  val storageModule: StorageModule,
  val useCaseModule: UseCaseModule,
  val viewModelModule: ViewModelModule,
  val repositoryModule: RepositoryModule,
  val preferencesModule: PreferencesModule,
  val dispatcherModule: DispatcherModule,
  builderParams: BuilderParams?
) : HiltBaseReceiver() {

  /**
   * Kotlin runs property initializers in declaration order, so this self-reference must stay above
   * the provider fields that pass it to SwitchingProvider. If it were moved below them, those
   * providers would capture null.
   */
  val appComponent: AppComponent = this

  /**
   * Id 1 builds the single LocalDataSource. Providers 0, 2, 3 and 7 all wrap this same instance,
   * so they share one underlying store.
   */
  var localDataSourceProvider: Provider<LocalDataSource> =
    DoubleCheck.provider(SwitchingProvider<LocalDataSource>(this, 1))

  /**
   * DoubleCheck memoizes the SwitchingProvider. The first get() runs recipe 0 and later calls
   * return the cached AppConfigurationLocalDataSource. The same wrapping gives one instance per id
   * for the fields below.
   */
  var appConfigurationLocalDataSourceProvider: Provider<AppConfigurationLocalDataSource> =
    DoubleCheck.provider(SwitchingProvider<AppConfigurationLocalDataSource>(appComponent, 0))

  var catalogLocalDataSourceProvider: Provider<CatalogLocalDataSource> =
    DoubleCheck.provider(SwitchingProvider<CatalogLocalDataSource>(appComponent, 2))

  var userLocalDataSourceProvider: Provider<UserLocalDataSource> =
    DoubleCheck.provider(SwitchingProvider<UserLocalDataSource>(appComponent, 3))

  /**
   * Id 4 opens the Room database once. Every DAO accessor casts this shared instance to
   * KotlinDatabase_Impl and caches its DAO on it.
   */
  var kotlinDatabaseProvider: Provider<KotlinDatabase> = DoubleCheck.provider(SwitchingProvider<KotlinDatabase>(appComponent, 4))

  /**
   * Id 5 builds one ProposalRepositoryImpl. Both proposalRepository() and catalogRepositoryImpl()
   * read it from here, so they see the same repository state.
   */
  var proposalRepositoryImplProvider: Provider<ProposalRepositoryImpl> =
    DoubleCheck.provider(SwitchingProvider<ProposalRepositoryImpl>(appComponent, 5))

  /**
   * Id 6 builds one LocationRepositoryImpl. Building it also runs the Zenrezo.init step in recipe
   * 6, so that SDK setup happens at most once through this provider.
   */
  var locationRepositoryImplProvider: Provider<LocationRepositoryImpl> =
    DoubleCheck.provider(SwitchingProvider<LocationRepositoryImpl>(appComponent, 6))

  var weatherLocalDataSourceProvider: Provider<WeatherLocalDataSource> =
    DoubleCheck.provider(SwitchingProvider<WeatherLocalDataSource>(appComponent, 7))

  // One CoreWrapper for the application: every injected class gets the same instance.
  val coreWrapperProvider: Provider<CoreWrapper> = DoubleCheck.provider(Provider { coreWrapper() })

  /**
   * The first call builds the whole CoreWrapper graph through coreWrapper(). Later calls return
   * the cached object without rebuilding anything.
   */
  fun provideCoreWrapper(): CoreWrapper = coreWrapperProvider.get()

  /**
   * Exposes the interface type but returns a new UserRepositoryImpl on each call. Callers that
   * invoke it repeatedly get separate repositories that share only the provider-backed pieces.
   */
  fun userRepository(): UserRepository {
    return userRepositoryImpl()
  }

  /**
   * Each call creates a fresh Retrofit and UserService. The database, the user-type DAO and the
   * local data sources come from singletons, so all instances read and write the same storage.
   */
  fun userRepositoryImpl(): UserRepositoryImpl {
    val retrofit = retrofit()
    val service = retrofit.create(UserService::class.java)
    val userNetworkDataSource = UserNetworkDataSource(service, centerId())
    val appConfigurationLocalDataSource = appConfigurationLocalDataSourceProvider.get()
    val userLocalDataSource = userLocalDataSourceProvider.get()
    val localDataSources = localDataSources()
    val database = kotlinDatabaseProvider.get()
    val userTypeDao = userTypeDao()
    return UserRepositoryImpl(
      userNetworkDataSource,
      appConfigurationLocalDataSource,
      userLocalDataSource,
      localDataSources,
      database,
      userTypeDao
    )
  }

  /**
   * The ticket service and fileNetworkDataSource() each build their own Retrofit. One call to this
   * method therefore creates two Retrofit instances.
   */
  fun userStoreTicketRepository(): StoreTicketRepository {
    val retrofit = retrofit()
    val service = retrofit.create(UserStoreTicketService::class.java)
    val ticketNetworkDataSource = UserStoreTicketNetworkDataSource(service)
    val fileNetworkDataSource = fileNetworkDataSource()
    return UserStoreTicketRepositoryImpl(ticketNetworkDataSource, fileNetworkDataSource)
  }

  /**
   * Returns the DAO cached on the shared database instance, creating it on first use.
   */
  fun userTypeDao(): UserTypeDao {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    // The DAO is created once and cached on the database instance
    return if (impl.userTypeDao != null) {
      impl.userTypeDao
    } else {
      // Locking on the database object and checking again inside the lock stops two threads that
      // both saw null from each creating a DAO and one overwriting the other. The same pattern
      // guards every DAO below.
      synchronized(impl) {
        if (impl.userTypeDao == null) {
          impl.userTypeDao = UserTypeDaoImpl(impl)
        }
        impl.userTypeDao
      }
    }
  }

  /**
   * Only visitPointDao is created inline here. The commerce and proposal DAOs come from their own
   * accessors, and all three are bound to the same database instance.
   */
  fun visitListRepository(): VisitRepository {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    val visitPointDao = if (impl.visitPointDao != null) {
      impl.visitPointDao
    } else {
      synchronized(impl) {
        if (impl.visitPointDao == null) {
          impl.visitPointDao = VisitPointDaoImpl(impl)
        }
        impl.visitPointDao
      }
    }
    val commerceDao = commerceDao()
    val proposalDao = proposalDao()
    return VisitListRepositoryImpl(visitPointDao, commerceDao, proposalDao)
  }

  /**
   * Each call returns a new retained-component builder tied to this component.
   */
  override fun retainedComponentBuilder(): dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    return ActivityRetainedComponentBuilder(appComponent, null)
  }

  /**
   * Hands the receiver the application-wide CoreWrapper, so the first boot broadcast may trigger
   * construction of the whole graph.
   */
  override fun injectBootCompleteReceiver(bootCompleteReceiver: BootCompleteReceiver) {
    bootCompleteReceiver.core = provideCoreWrapper()
  }

  override fun injectStatusChangeReceiver(statusChangeBroadcastReceiver: StatusChangeBroadcastReceiver) {
    provideCoreWrapper()
  }

  /**
   * The player receives the same CoreWrapper instance as the boot receiver.
   */
  override fun injectPlayer(activaPlayer: ActivaPlayer) {
    activaPlayer.coreWrapper = provideCoreWrapper()
  }

  /**
   * Each call returns a new service-component builder bound to this component.
   */
  override fun serviceComponentBuilder(): dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    return ServiceComponentBuilder(appComponent, null)
  }

  /**
   * Builds a new LocalDataSources wrapper on each call. Its user data comes from the singleton
   * UserLocalDataSource, so every wrapper reads the same user state.
   */
  fun localDataSources(): LocalDataSources {
    return LocalDataSources(userLocalDataSourceProvider.get(), dagger.hilt.android.internal.d.H1(applicationContextModule))
  }

  /**
   * Builds a new Retrofit-backed CampaignsRepositoryImpl on each call. None of its parts are
   * cached between calls.
   */
  fun campaignsRepository(): CampaignRepository {
    val retrofit = retrofit()
    val service = retrofit.create(CampaignsService::class.java)
    val campaignDataSource = CampaignDataSource(service, com.google.android.gms.maps.model.d.W0())
    return CampaignsRepositoryImpl(campaignDataSource)
  }

  /**
   * Combines the write DAO and three read DAOs from the shared database with a network catalog
   * source and the singleton proposal repository. Only the Retrofit, the service and the data
   * source are created fresh per call.
   */
  fun catalogRepositoryImpl(): CatalogRepositoryImpl {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    val catalogWriteDao = if (impl.catalogWriteDao != null) {
      impl.catalogWriteDao
    } else {
      synchronized(impl) {
        if (impl.catalogWriteDao == null) {
          impl.catalogWriteDao = CatalogWriteDaoImpl(impl)
        }
        impl.catalogWriteDao
      }
    }
    val commerceDao = commerceDao()
    val proposalDao = proposalDao()
    val categoryDao = categoryDao()
    val retrofit = retrofit()
    val service = retrofit.create(CatalogService::class.java)
    val apiParameter = com.google.android.gms.maps.model.d.W0()
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    // The app's own version name is read from the package manager and passed to CatalogDataSource,
    // so catalog requests can carry it.
    val versionName = context.packageManager.getPackageInfo(context.packageName, 4096).versionName
    val catalogDataSource = CatalogDataSource(service, apiParameter, versionName)
    val catalogLocalDataSource = catalogLocalDataSourceProvider.get()
    val proposalRepositoryImpl = proposalRepositoryImplProvider.get()
    return CatalogRepositoryImpl(
      catalogWriteDao,
      commerceDao,
      proposalDao,
      categoryDao,
      catalogDataSource,
      catalogLocalDataSource,
      proposalRepositoryImpl
    )
  }

  /**
   * Shared by catalogRepositoryImpl, categoriesRepository and commerceRepository. All of them
   * therefore receive the same CategoryDaoImpl.
   */
  fun categoryDao(): CategoryDao {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    return if (impl.categoryDao != null) {
      impl.categoryDao
    } else {
      synchronized(impl) {
        if (impl.categoryDao == null) {
          impl.categoryDao = CategoryDaoImpl(impl)
        }
        impl.categoryDao
      }
    }
  }

  fun categoriesRepository(): CategoriesRepository {
    return CategoriesRepositoryImpl(categoryDao())
  }

  /**
   * The commerce repository receives three DAOs from one database, so their queries run against
   * the same Room instance.
   */
  fun commerceRepository(): CommerceRepository {
    return CommerceRepositoryImpl(commerceDao(), categoryDao(), proposalDao())
  }

  fun commerceDao(): CommerceDao {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    return if (impl.commerceDao != null) {
      impl.commerceDao
    } else {
      synchronized(impl) {
        if (impl.commerceDao == null) {
          impl.commerceDao = CommerceDaoImpl(impl)
        }
        impl.commerceDao
      }
    }
  }

  /**
   * Normally reached only through coreWrapperProvider, so it runs once. Calling it directly would
   * build a second, separate CoreWrapper. Most repository calls here create new instances, for
   * example one UserRepositoryImpl per user use case. Exceptions are proposalRepository() and
   * locationRepository(), which return provider singletons, and the local data sources, which also
   * come from providers. As a result, use cases that share those singletons see each other's
   * changes, while separate UserRepositoryImpl instances share only their database and local
   * sources.
   */
  fun coreWrapper(): CoreWrapper {
    val scope = com.google.android.gms.maps.model.d.U0()
    val appConfigurationLocalDataSource = appConfigurationLocalDataSourceProvider.get()
    val catalogLocalDataSource = catalogLocalDataSourceProvider.get()
    val userLocalDataSource = userLocalDataSourceProvider.get()
    val menuButtonsUrlUtils = menuButtonsUrlUtils()
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    val centerId = centerId()
    val sdkLicense = sdkLicense()
    val appConfigurationService = retrofit().create(AppConfigurationService::class.java)
    // centerId() reads the integer resource again instead of reusing the value stored above. Both
    // reads return the same configured value.
    val appConfigDataSource = AppConfigDataSource(appConfigurationService, centerId())
    // The provider calls return the same singletons held in the local vals above.
    // menuButtonsUrlUtils() builds a second MenuButtonsUrlUtils, separate from the one passed
    // directly to CoreWrapper.
    val appConfigurationRepository = AppConfigurationRepositoryImpl(
      appConfigDataSource,
      appConfigurationLocalDataSourceProvider.get(),
      userLocalDataSourceProvider.get(),
      menuButtonsUrlUtils()
    )
    val appConfigInteractor = AppConfigInteractorImpl(appConfigurationRepository)
    val fetchUserById = FetchUserByIdUseCase(userRepository())
    val updateUserData = UpdateUserDataUseCase(userRepository())
    val updateUser = UpdateUserUseCase(userRepository())
    val resetUser = ResetUserUseCase(userRepository())
    val getUserStatus = GetUserStatusUseCase(userRepository())
    val saveUser = SaveUserUseCase(userRepository())
    val fetchUser = FetchUserUseCase(userRepository())
    val downloadCatalog = DownloadCatalogInteractor(catalogRepositoryImpl())
    val setProposalsVisibility = SetProposalsVisibilityUseCase(proposalRepository())
    val getProposalByCode = GetProposalByCodeUseCase(proposalRepository())
    val getItemById = GetItemByIdInteractor(commerceRepository())
    val getProposalById = GetProposalByIdUseCase(proposalRepository())
    val getProposalsByCode = GetProposalsByCodeUseCase(proposalRepository())
    val removeProposal = RemoveProposalUseCase(proposalRepository())
    val getProposalDetail = GetProposalDetailUseCase(proposalRepository())
    val setProposalAsRead = SetProposalAsReadUseCase(proposalRepository())
    val getActiveCampaigns = GetActiveCampaignsInteractor(campaignsRepository())
    val getCampaign = GetCampaignInteractor(campaignsRepository())
    val getOffers = GetOffersInteractor(commerceRepository())
    // The building repository is built inline from its own Retrofit, with no factory method, so
    // nothing else shares it.
    val buildingService = retrofit().create(BuildingService::class.java)
    val buildingRepository = BuildingRepositoryImpl(BuildingDataSource(buildingService))
    val buildingInteractor = BuildingInteractorImpl(buildingRepository)
    val updateUserSettings = UpdateUserSettingsUseCase(userRepository())
    val fetchProposals = FetchProposalsUseCase(proposalRepository())
    val fetchProposalSummary = FetchProposalSummaryUseCase(proposalRepository())
    val proposalPair = ProposalPairUseCase(proposalRepository())
    val setLocationEnabled = SetLocationEnabledInteractor(locationRepository())
    val getCurrentLocation = GetCurrentLocationInteractor(locationRepository())
    val getBuildings = GetBuildingsInteractor(locationRepository())
    val getLocationAccess = GetLocationAccessInteractor(locationRepository())
    val updateProposal = UpdateProposalUseCase(proposalRepository())
    val getLocationStatus = GetLocationStatusInteractor(locationRepository())
    val submitFeedback = submitFeedbackInteractor()
    // The variable named userStream holds the LogoutUseCase. It receives the singleton location
    // repository and the license string along with a new user repository.
    val userStream = LogoutUseCase(userRepository(), locationRepository(), sdkLicense())
    val getUserChildren = GetUserChildrenUseCase(userRepository())
    val saveChild = SaveChildUseCase(userRepository())
    // Takes the concrete implementations rather than the interfaces. Each argument is a freshly
    // built catalog and user repository.
    val refreshContent = RefreshContentUseCase(catalogRepositoryImpl(), userRepositoryImpl())
    val changePassword = ChangePasswordUseCase(userRepository())
    val getCampaignHistory = GetCampaignHistoryInteractor(campaignsRepository())
    val getCampaignDetails = GetCampaignDetailsInteractor(campaignsRepository())
    val storeTickets = StoreTicketsInteractor(userStoreTicketRepository())
    val downloadImage = DownloadImageInteractor(fileRepository())
    val getImageFile = GetImageFileInteractor(fileRepository())
    val storeTicket = StoreTicketInteractor(userStoreTicketRepository())
    val findItem = FindItemInteractor(commerceRepository())
    val saveItems = SaveItemsInteractor(commerceRepository())
    val saveVisitList = SaveVisitListInteractor(visitListRepository())
    val getAllVisitLists = GetAllVisitListsInteractor(visitListRepository())
    val getVisitListDetails = GetVisitListDetailsInteractor(visitListRepository())
    val getVisitListById = GetVisitListByIdInteractor(visitListRepository())
    val getCategories = GetCategoriesInteractor(categoriesRepository())
    val sendProposalEvent = SendProposalEventUseCase(proposalRepository())
    val saveCategories = SaveCategoriesInteractor(categoriesRepository())
    val removeUser = RemoveUserUseCase(userRepository())
    val uploadUserFile = UploadUserFileUseCase(userRepository())
    // The variable named userData holds the DeleteUserUseCase and is passed to CoreWrapper under
    // that name.
    val userData = DeleteUserUseCase(userRepository())
    // Weather uses the singleton WeatherLocalDataSource but a new Retrofit-backed network source,
    // assembled inline like buildings and routes.
    val weatherService = retrofit().create(WeatherService::class.java)
    val weatherDataSource = WeatherDataSource(weatherService, com.google.android.gms.maps.model.d.W0())
    val weatherRepository = WeatherRepositoryImpl(weatherDataSource, weatherLocalDataSourceProvider.get())
    val getWeather = GetWeatherInteractor(weatherRepository)
    val getCampaignsByType = GetCampaignsByTypeInteractor(campaignsRepository())
    // The cipher key resource is read here and again for TaoDataSource. Both objects get the same
    // configured string.
    val cipherKey = taoCipherKey()
    val pingDomain = dagger.hilt.android.internal.d.H1(applicationContextModule).resources.getString(R.string.tao_ping_domain)
    val authRestDataSource = AuthRestDataSource(cipherKey, pingDomain)
    val taoDataSource = TaoDataSource(authRestDataSource, taoCipherKey())
    val taoRepository = TaoRepositoryImpl(taoDataSource)
    // The string "connectivity" is the platform's connectivity service name, and the cast expects
    // ConnectivityManager back.
    val connectivityManager =
      dagger.hilt.android.internal.d.H1(applicationContextModule).getSystemService("connectivity") as ConnectivityManager
    // The helper is assigned as a property after construction. It is in place before the
    // repository is handed to ConnectToTaoNetworkUseCase.
    taoRepository.connectivityHelper = ConnectivityHelper(connectivityManager)
    val connectToTaoNetwork = ConnectToTaoNetworkUseCase(taoRepository)
    val fetchUserByName = FetchUserByNameUseCase(userRepository())
    val routeService = retrofit().create(RouteService::class.java)
    val routeRepository = RouteRepositoryImpl(RouteNetworkDataSource(routeService))
    val routeInteractor = RouteInteractor(routeRepository)
    // Arguments are positional, so they must follow CoreWrapper's constructor order, which differs
    // in places from the order they are built above. For example, saveItems comes before findItem,
    // and userData before removeUser. Swapping two arguments of the same type would compile but
    // wire the wrong use case.
    return CoreWrapper(
      scope,
      appConfigurationLocalDataSource,
      catalogLocalDataSource,
      userLocalDataSource,
      menuButtonsUrlUtils,
      context,
      centerId,
      sdkLicense,
      appConfigInteractor,
      fetchUserById,
      updateUserData,
      updateUser,
      resetUser,
      getUserStatus,
      saveUser,
      fetchUser,
      downloadCatalog,
      setProposalsVisibility,
      getProposalByCode,
      getItemById,
      getProposalById,
      getProposalsByCode,
      removeProposal,
      getProposalDetail,
      setProposalAsRead,
      getActiveCampaigns,
      getCampaign,
      getOffers,
      buildingInteractor,
      updateUserSettings,
      fetchProposals,
      fetchProposalSummary,
      proposalPair,
      setLocationEnabled,
      getCurrentLocation,
      getBuildings,
      getLocationAccess,
      updateProposal,
      getLocationStatus,
      submitFeedback,
      userStream,
      getUserChildren,
      saveChild,
      refreshContent,
      changePassword,
      getCampaignHistory,
      getCampaignDetails,
      storeTickets,
      downloadImage,
      getImageFile,
      storeTicket,
      saveItems,
      findItem,
      saveVisitList,
      getAllVisitLists,
      getVisitListDetails,
      getVisitListById,
      getCategories,
      sendProposalEvent,
      saveCategories,
      userData,
      removeUser,
      uploadUserFile,
      getWeather,
      getCampaignsByType,
      connectToTaoNetwork,
      fetchUserByName,
      routeInteractor
    )
  }

  /**
   * Creates a file data source whose cache path is an absolute directory path. The path is chosen
   * once, when this method runs.
   */
  fun fileNetworkDataSource(): FileNetworkDataSource {
    val retrofit = retrofit()
    var cachePath: String? = null
    val service = retrofit.create(FileService::class.java)
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    // Prefer the external cache directory, fall back to the internal one
    if (context.externalCacheDir != null) {
      cachePath = context.externalCacheDir!!.absolutePath
    }
    if (cachePath == null) {
      cachePath = context.cacheDir.absolutePath
    }
    // The chosen path is captured as a string, so later changes to the cache directories do not
    // affect this instance.
    return FileNetworkDataSource(service, cachePath)
  }

  fun fileRepository(): FileRepository {
    return FileRepositoryImpl(fileNetworkDataSource())
  }

  /**
   * Returns the singleton from provider id 6, so every caller shares one location repository and
   * one initialization result.
   */
  fun locationRepository(): LocationRepository {
    return locationRepositoryImplProvider.get()
  }

  /**
   * Each call builds new URL utilities around the shared UserLocalDataSource and the configured
   * center id.
   */
  fun menuButtonsUrlUtils(): MenuButtonsUrlUtils {
    return MenuButtonsUrlUtils(userLocalDataSourceProvider.get(), centerId(), QueryUrlBuilder())
  }

  /**
   * Read from an integer resource on every call, so all callers get the value configured for the
   * build.
   */
  fun centerId(): Int {
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    return context.resources.getInteger(R.integer.center_id)
  }

  /**
   * Read from a string resource on every call. Recipe 6 checks whether this value is empty to
   * decide whether to initialize Zenrezo.
   */
  fun sdkLicense(): String {
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    return context.resources.getString(R.string.sdk_license)
  }

  fun taoCipherKey(): String {
    val context = dagger.hilt.android.internal.d.H1(applicationContextModule)
    return context.resources.getString(R.string.tao_cipher_key)
  }

  /**
   * Returns the singleton from provider id 5, so proposal state is shared by all proposal use
   * cases and the catalog repository.
   */
  fun proposalRepository(): ProposalRepository {
    return proposalRepositoryImplProvider.get()
  }

  fun proposalDao(): ProposalDao {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    return if (impl.proposalDao != null) {
      impl.proposalDao
    } else {
      synchronized(impl) {
        if (impl.proposalDao == null) {
          impl.proposalDao = ProposalDaoImpl(impl)
        }
        impl.proposalDao
      }
    }
  }

  /**
   * Builds a new Retrofit on each call, and most repository factories call it. The database is
   * passed to AuthInterceptor through DoubleCheck.lazy, so creating a client does not open the
   * database; it opens only when the interceptor first calls get().
   */
  fun retrofit(): Retrofit {
    val json = com.google.android.gms.maps.model.d.X0()
    val localDataSources = localDataSources()
    // The lambda captures this one LocalDataSources wrapper and delegates every request to
    // AuthHeadersInterceptor.intercept with it.
    val authHeadersInterceptor = Interceptor { chain -> AuthHeadersInterceptor.intercept(localDataSources, chain) }
    // A second LocalDataSources wrapper is built for AuthInterceptor. It shares the same singleton
    // user data as the first.
    val authInterceptor = AuthInterceptor(localDataSources(), DoubleCheck.lazy(kotlinDatabaseProvider))
    val loggingInterceptor = HttpLoggingInterceptor()
    // At BASIC level the logger records only request and response summary lines, without headers
    // or bodies.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
    return com.google.android.gms.maps.model.d.Y0(
      json,
      com.google.android.gms.maps.model.d.V0(authHeadersInterceptor, authInterceptor, loggingInterceptor),
      dagger.hilt.android.internal.d.H1(applicationContextModule)
    )
  }

  /**
   * The feedback DAO uses the same lock-and-recheck caching on the shared database as the other
   * DAO accessors. The network part is rebuilt on each call.
   */
  fun submitFeedbackInteractor(): SubmitFeedbackInteractor {
    val impl = kotlinDatabaseProvider.get() as KotlinDatabase_Impl
    val feedbackDao = if (impl.feedbackDao != null) {
      impl.feedbackDao
    } else {
      synchronized(impl) {
        if (impl.feedbackDao == null) {
          impl.feedbackDao = FeedbackDaoImpl(impl)
        }
        impl.feedbackDao
      }
    }
    val retrofit = retrofit()
    val service = retrofit.create(FeedbackService::class.java)
    val feedbackNetworkDataSource = FeedbackNetworkDataSource(service)
    val feedbackRepository = FeedbackRepositoryImpl(feedbackDao, feedbackNetworkDataSource)
    return SubmitFeedbackInteractor(feedbackRepository)
  }

  companion object {
    /**
     * Static helpers that SwitchingProvider recipes 5 and 6 call with the component they hold.
     */
    @JvmStatic
    fun hasFineLocationPermission(appComponent: AppComponent): Boolean {
      val context = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
      // Returns true only when the permission check result equals 0. The result is a snapshot
      // passed into the repositories when they are built.
      return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
    }

    /**
     * Recipes 5 and 6 each make their own call to this helper when they build their repository.
     */
    @JvmStatic
    fun createSalida(appComponent: AppComponent): Salida {
      val context = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
      return Salida.createInstance(context)
    }
  }

  /**
   * Provider that maps an integer id to one construction recipe. It is always wrapped in
   * DoubleCheck, so each recipe runs once per field. The ids in the component's fields must match
   * the arms of the when block: the unchecked cast means a wrong id compiles but fails with
   * ClassCastException where the value is used.
   */
  class SwitchingProvider<T>(val appComponent: AppComponent, val id: Int) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // Declared fresh on every get() and read only by recipe 6, so it defaults to true for each
      // build.
      var zenrezoInitialized = true
      when (id) {
        // Recipes 0, 2, 3 and 7 reach recipe 1 through localDataSourceProvider, so the first of
        // them to run also creates the shared LocalDataSource.
        0 -> {
          val source = appComponent.localDataSourceProvider.get()
          return AppConfigurationLocalDataSource(source) as T
        }
        1 -> return LocalDataSource(dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)) as T
        2 -> {
          val source = appComponent.localDataSourceProvider.get()
          return CatalogLocalDataSource(source) as T
        }
        3 -> {
          val source = appComponent.localDataSourceProvider.get()
          return UserLocalDataSource(source) as T
        }
        // Recipe 4 builds the single database named "KotlinDatabase". Its DAOs are later cached on
        // the returned instance.
        4 -> {
          val context = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
          val builder = Room.databaseBuilder(context, KotlinDatabase::class.java, "KotlinDatabase")
          // Room normally throws when a query runs on the main thread. This builder lets such
          // queries run.
          builder.allowMainThreadQueries()
          val migrations = arrayOf(KotlinDatabase.FIRST_MIGRATION, KotlinDatabase.SECOND_MIGRATION)
          // Room uses these migrations to upgrade an existing database file from an older schema
          // version that they cover.
          builder.addMigrations(*migrations)
          return builder.build() as T
        }
        // Recipe 5 pulls the DAOs through the component's accessors, which calls provider 4 and
        // may open the database during this build.
        5 -> {
          val scope = com.google.android.gms.maps.model.d.U0()
          val proposalDao = appComponent.proposalDao()
          val userTypeDao = appComponent.userTypeDao()
          val userLocalDataSource = appComponent.userLocalDataSourceProvider.get()
          val retrofit = appComponent.retrofit()
          val service = retrofit.create(ProposalService::class.java)
          val context = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
          // Locking on DeviceUtils keeps two concurrent first builds from each generating and
          // storing a different UUID.
          val androidId = synchronized(DeviceUtils) {
            var id = Settings.Secure.getString(context.contentResolver, "android_id")
            // Without an Android ID a random id is generated once and kept in preferences
            if (id == null || id == "") {
              // Reached only when the Android ID is null or empty. A stored id is reused, so the
              // value stays the same across launches.
              val sharedPreferences = context.getSharedPreferences("PREF_UNIQUE_ID", 0)
              id = sharedPreferences.getString("PREF_UNIQUE_ID", null)
              // A new random UUID is generated only when no id is stored yet. apply() writes it
              // asynchronously, and the value is returned right away.
              if (id == null) {
                id = UUID.randomUUID().toString()
                val editor = sharedPreferences.edit()
                editor.putString("PREF_UNIQUE_ID", id)
                editor.apply()
              }
            }
            id
          }
          // The network source is built with the resolved device id, taken either from Android
          // settings or from the stored UUID.
          val proposalNetworkDataSource = ProposalNetworkDataSource(service, androidId)
          val hasFineLocation = AppComponent.hasFineLocationPermission(appComponent)
          val salida = AppComponent.createSalida(appComponent)
          val context1 = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
          val contentResolver = context1.contentResolver
          return ProposalRepositoryImpl(
            scope,
            proposalDao,
            userTypeDao,
            userLocalDataSource,
            proposalNetworkDataSource,
            hasFineLocation,
            salida,
            contentResolver
          ) as T
        }
        // Recipe 6 gets the license value twice. sdkLicense is passed to the repository, and
        // license decides initialization; both read the same resource.
        6 -> {
          val userLocalDataSource = appComponent.userLocalDataSourceProvider.get()
          val sdkLicense = appComponent.sdkLicense()
          val context = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
          val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
          val hasFineLocation = AppComponent.hasFineLocationPermission(appComponent)
          val context1 = dagger.hilt.android.internal.d.H1(appComponent.applicationContextModule)
          val license = appComponent.sdkLicense()
          // The Zenrezo SDK is only initialized when a licence is configured
          if (license.length == 0) {
            // With an empty license, Zenrezo.init is skipped, and the false flag tells the
            // repository that initialization did not happen.
            zenrezoInitialized = false
          } else {
            Zenrezo.init(context1, license)
          }
          val salida = AppComponent.createSalida(appComponent)
          // The repository receives the permission snapshot and the initialization flag, both
          // computed during this single build.
          return LocationRepositoryImpl(
            userLocalDataSource,
            sdkLicense,
            defaultSharedPreferences,
            hasFineLocation,
            zenrezoInitialized,
            salida
          ) as T
        }
        // Recipe 7 wraps the same shared LocalDataSource as recipes 0, 2 and 3. Any id outside 0
        // to 7 throws AssertionError.
        7 -> {
          val source = appComponent.localDataSourceProvider.get()
          return WeatherLocalDataSource(source) as T
        }
        else -> throw AssertionError(id)
      }
    }
  }
}
