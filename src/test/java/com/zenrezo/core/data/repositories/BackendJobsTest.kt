package com.zenrezo.core.data.repositories

import androidx.room.Room
import backend.BackendServer
import com.google.android.gms.maps.model.d
import com.pelretia.salida.Salida
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CategoryDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.dao.UserTypeDaoImpl
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.rest.datasources.catalog.CatalogDataSource
import com.zenrezo.core.data.rest.datasources.proposal.ProposalNetworkDataSource
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.services.CatalogService
import com.zenrezo.core.data.rest.services.LotteriesService
import com.zenrezo.core.data.rest.services.ProposalService
import com.zenrezo.core.data.rest.services.UserService
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.pointedAt
import com.zenrezo.core.restClient
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The network jobs that CoreWrapper doesn't reach (the proposal's read mark, the lotteries of the lottery screen),
 * through their repositories, against the backend stand-in (stubs/backend) started on a free port. Retrofit, its
 * client and interceptors come from the app's providers (d.V0/X0/Y0), with api_base_url pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
    private val db = Room.inMemoryDatabaseBuilder(context, KotlinDatabase::class.java).allowMainThreadQueries().build()
    private val store = LocalDataSource(context)
    private val userStore = UserLocalDataSource(store)
    private val auth = LocalDataSources(userStore, context)
    private val pointed = pointedAt(context, server)
    private val retrofit = restClient(pointed, auth) { db }
    private val users = UserRepositoryImpl(UserNetworkDataSource(retrofit.create(UserService::class.java), 1),
        AppConfigurationLocalDataSource(store), userStore, auth, db, UserTypeDaoImpl(db))

    @After
    fun close() {
        server.stop()
        db.close()
    }

    @Test
    fun readMarkIsKeptAcrossCatalogDownloads() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        val proposals = ProposalRepositoryImpl(CoroutineScope(Dispatchers.IO), ProposalDaoImpl(db), UserTypeDaoImpl(db),
            userStore, ProposalNetworkDataSource(retrofit.create(ProposalService::class.java), "device-1"), false,
            Salida(context, null), context.contentResolver)
        val catalog = CatalogRepositoryImpl(CatalogWriteDaoImpl(db), CommerceDaoImpl(db), ProposalDaoImpl(db),
            CategoryDaoImpl(db), CatalogDataSource(retrofit.create(CatalogService::class.java), "es", "1.0"),
            CatalogLocalDataSource(store), proposals)
        catalog.downloadCatalog(CatalogParameters("main", null)).first()
        proposals.setProposalAsRead(proposals.getProposalById(100).first())
        // A new download writes each proposal's read flag as the server gives it.
        catalog.downloadCatalog(CatalogParameters("main", null)).first()
        assertEquals(listOf(true, false), listOf(100L, 102L).map { proposals.getProposalById(it).first().read })
    }

    @Test
    fun lotteryPlaysUntilThePrizeIsGone() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        users.refreshMe().first()
        val lotteries = LotteriesRepositoryImpl(retrofit.create(LotteriesService::class.java), userStore)
        assertEquals("Rasca y gana del club", lotteries.getById("1", "RASCA1").first().description)
        assertEquals(false, lotteries.getLotteries("1", "RASCA1").first().isWinner)
        assertEquals("Vale de 10 euros", lotteries.getLotteries("1", "RASCA1").first().winnerLottery!!.name)
        assertEquals(true, lotteries.getLotteries("1", "RASCA1").first().totalLimitReached)
    }
}
