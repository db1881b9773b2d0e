/*
 * Builds the view models for the inbox, lottery and main screens and hands them out through a map
 * of providers keyed by class. Each of the three provider fields is a SwitchingProvider with a
 * fixed id, and its get() switches on that id to construct the matching view model, wiring fresh
 * use cases to repositories. Lottery use cases get their repository from
 * provideLotteriesRepository, which assembles a new HTTP stack on every call. Proposal use cases
 * take theirs from the singleton component, either directly or through provideProposalRepository.
 * No provider caches its result, so every get() yields a new view model.
 */
package me.melnedor.base.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrezo.core.data.repositories.LotteriesRepositoryImpl
import com.zenrezo.core.data.rest.AuthInterceptor
import com.zenrezo.core.data.rest.services.LotteriesService
import com.zenrezo.core.di.AuthHeadersInterceptor
import com.zenrezo.core.di.LotteriesModule
import com.zenrezo.core.domain.interactors.lotteries.CheckLotteryUseCase
import com.zenrezo.core.domain.interactors.lotteries.GetLotteryByIdUseCase
import com.zenrezo.core.domain.interactors.proposal.FetchLatestProposalsUseCase
import com.zenrezo.core.domain.interactors.proposal.FetchProposalStatsUseCase
import com.zenrezo.core.domain.interactors.proposal.ProposalPairUseCase
import com.zenrezo.core.domain.interactors.proposal.SendProposalEventUseCase
import com.zenrezo.core.domain.interactors.proposal.SetProposalAsReadUseCase
import com.zenrezo.core.domain.repositories.LotteryRepository
import com.zenrezo.core.domain.repositories.ProposalRepository
import dagger.hilt.android.internal.d
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import me.melnedor.base.ui.screens.inbox.InboxViewModel
import me.melnedor.base.ui.screens.lottery.LotteryViewModel
import me.melnedor.base.ui.screens.main.MainViewModel
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import javax.inject.Provider

class ViewModelComponent(
    val singletonComponent: AppComponent,
    val activityComponent: ApplicationComponentImpl,
    val appModule: LotteriesModule,
    lifecycleOwner: SavedStateHandle?,
    builderParams: BuilderParams?,
) : HiltBaseFragment() {
    /**
     * Declared before the provider fields because Kotlin runs property initialisers in declaration
     * order, so the providers below receive an already assigned reference to this component and
     * can reach its repository factories through it.
     */
    val self = this

    /**
     * Ids 0, 1 and 2 given here must match the branches in SwitchingProvider.get; any other id
     * ends in an AssertionError there.
     */
    var inboxViewModelProvider: Provider<InboxViewModel> =
        SwitchingProvider(singletonComponent, activityComponent, self, 0)

    var lotteryViewModelProvider: Provider<LotteryViewModel> =
        SwitchingProvider(singletonComponent, activityComponent, self, 1)

    var mainViewModelProvider: Provider<MainViewModel> =
        SwitchingProvider(singletonComponent, activityComponent, self, 2)

    /**
     * Keys are the view models' classes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // The 3 is the expected entry count, one for each view model put below.
        val builder = MapBuilder.newMapBuilder<Class<*>, Provider<ViewModel>>(3)
        // A view model class that is not put here has no entry in the returned map.
        builder
            .put(InboxViewModel::class.java, inboxViewModelProvider as Provider<ViewModel>)
        builder
            .put(LotteryViewModel::class.java, lotteryViewModelProvider as Provider<ViewModel>)
        builder
            .put(MainViewModel::class.java, mainViewModelProvider as Provider<ViewModel>)
        return builder.build()
    }

    // No view model here is built with assisted injection.
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Builds a full request chain on every call: the header and auth interceptors plus BASIC
     * logging go into a client, the client and converter go into the retrofit value, and the
     * LotteriesService it creates backs a new LotteriesRepositoryImpl. Nothing is cached, so two
     * calls give two separate clients and repositories, which is what happens for the two lottery
     * use cases.
     */
    fun provideLotteriesRepository(): LotteryRepository {
        val gson = com.google.android.gms.maps.model.d.X0()
        val authManager = singletonComponent.localDataSources()
        // Uses the authManager fetched once above, so this interceptor keeps that same instance
        // for every request it handles.
        val authHeadersInterceptor =
            Interceptor { chain -> AuthHeadersInterceptor.intercept(authManager, chain) }.also { d.L(it) }
        // DoubleCheck.lazy defers resolving the database provider until first use and then reuses
        // that value inside this interceptor.
        val authInterceptor =
            AuthInterceptor(
                singletonComponent.localDataSources(),
                DoubleCheck.lazy(singletonComponent.kotlinDatabaseProvider),
            )
        // BASIC level logs only the request line and the response status, as the app's main client.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }.also { d.L(it) }
        val okHttpClient =
            com.google.android.gms.maps.model.d.V0(authHeadersInterceptor, authInterceptor, logging)
        val retrofit =
            com.google.android.gms.maps.model.d.Y0(
                gson,
                okHttpClient,
                d.H1(singletonComponent.applicationContextModule),
            )
        // retrofit.create returns an implementation of the LotteriesService interface, which the
        // repository calls for its data.
        val service = retrofit.create(LotteriesService::class.java).also { d.L(it) }
        // The user local data source is fetched from the singleton's provider on each call,
        // alongside the newly built service.
        return LotteriesRepositoryImpl(service, singletonComponent.userLocalDataSourceProvider.get()).also { d.L(it) }
    }

    /**
     * Fetches from proposalRepositoryImplProvider on every call; whether callers share one
     * instance depends on that provider's scope.
     */
    fun provideProposalRepository(): ProposalRepository {
        val proposalRepository = singletonComponent.proposalRepositoryImplProvider.get().also { d.L(it) }
        return proposalRepository
    }

    /**
     * Holds no state beyond its constructor arguments, so two instances with the same id build the
     * same kind of view model.
     */
    class SwitchingProvider<T>(
        val singletonComponent: AppComponent,
        activityComponent: ApplicationComponentImpl,
        val viewModelComponent: ViewModelComponent,
        val providerId: Int,
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (providerId) {
                // Inbox: the stats use case takes its repository from provideProposalRepository,
                // while the pair and event use cases use singletonComponent.proposalRepository();
                // the feedback interactor comes straight from the singleton.
                0 -> {
                    (
                        InboxViewModel(
                            context = d.H1(
                                singletonComponent.applicationContextModule,
                            ),
                            cataloglocalDataSource = singletonComponent.catalogLocalDataSourceProvider.get(),
                            getInboxProposalsUC = (
                                FetchProposalStatsUseCase(
                                    proposalRepository =
                                        viewModelComponent.provideProposalRepository(),
                                )
                                ).also { d.L(it) },
                            setLikeStatusUC = (
                                ProposalPairUseCase(
                                    proposalRepository =
                                        singletonComponent.proposalRepository(),
                                )
                                ).also { d.L(it) },
                            saveFeedbackUC = singletonComponent.submitFeedbackInteractor().also { d.L(it) },
                            addEventToCalendarUC = (
                                SendProposalEventUseCase(
                                    proposalRepository =
                                        singletonComponent.proposalRepository(),
                                )
                                ).also { d.L(it) },
                        ) as T
                    )
                }

                // Lottery: each use case calls provideLotteriesRepository separately, so the two
                // get different repositories and HTTP clients.
                1 -> {
                    (
                        LotteryViewModel(
                            getLotteryById = (
                                GetLotteryByIdUseCase(
                                    lotteriesRepository =
                                        viewModelComponent.provideLotteriesRepository(),
                                )
                                ).also { d.L(it) },
                            checkLotteryUC = (
                                CheckLotteryUseCase(
                                    lotteriesRepository =
                                        viewModelComponent.provideLotteriesRepository(),
                                )
                                ).also { d.L(it) },
                        ) as T
                    )
                }

                // Main: fetching proposals goes through provideProposalRepository, while marking a
                // proposal as read uses singletonComponent.proposalRepository().
                2 -> {
                    (
                        MainViewModel(
                            fetchProposalsDbUseCase = (
                                FetchLatestProposalsUseCase(
                                    proposalRepository =
                                        viewModelComponent.provideProposalRepository(),
                                )
                                ).also { d.L(it) },
                            setProposalAsReadUseCase = (
                                SetProposalAsReadUseCase(
                                    proposalRepository =
                                        singletonComponent.proposalRepository(),
                                )
                                ).also { d.L(it) },
                        ) as T
                    )
                }

                else -> throw AssertionError(providerId)
            }
        }
    }
}
