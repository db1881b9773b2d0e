package com.zenrezo.core.data.repositories

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.room.Room
import backend.BackendServer
import com.google.android.gms.maps.model.d
import com.pelretia.salida.Salida
import com.zenrezo.core.data.R
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CategoryDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.ProposalDaoImpl
import com.zenrezo.core.data.db.dao.UserTypeDaoImpl
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.accessToken
import com.zenrezo.core.data.local.WeatherLocalDataSource
import com.zenrezo.core.data.rest.datasources.app_config.AppConfigDataSource
import com.zenrezo.core.data.rest.datasources.campaign.CampaignDataSource
import com.zenrezo.core.data.rest.datasources.weather.WeatherDataSource
import com.zenrezo.core.data.rest.services.AppConfigurationService
import com.zenrezo.core.data.rest.services.CampaignsService
import com.zenrezo.core.data.rest.services.LotteriesService
import com.zenrezo.core.data.rest.services.WeatherService
import com.zenrezo.core.data.utils.MenuButtonsUrlUtils
import com.zenrezo.core.data.utils.QueryUrlBuilder
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.rest.AuthInterceptor
import com.zenrezo.core.data.rest.datasources.catalog.CatalogDataSource
import com.zenrezo.core.data.rest.datasources.file.FileNetworkDataSource
import com.zenrezo.core.data.rest.datasources.proposal.ProposalNetworkDataSource
import com.zenrezo.core.data.rest.datasources.ticket.UserStoreTicketNetworkDataSource
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.services.CatalogService
import com.zenrezo.core.data.rest.services.FileService
import com.zenrezo.core.data.rest.services.ProposalService
import com.zenrezo.core.data.rest.services.UserService
import com.zenrezo.core.data.rest.services.UserStoreTicketService
import com.zenrezo.core.di.AuthHeadersInterceptor
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.poko.proposal.Coupon.CouponExchangeStatus
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.zenrezo.core.domain.poko.user.UserStatus
import dagger.Lazy
import java.io.File
import java.nio.file.Paths
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * The core's network jobs, through its repositories and data sources, against the backend stand-in (stubs/backend),
 * started on a free port. Retrofit, its client and interceptors come from the app's providers (d.V0/X0/Y0), with
 * the setting api_base_url pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
    private val db = Room.inMemoryDatabaseBuilder(context, KotlinDatabase::class.java).allowMainThreadQueries().build()
    private val store = LocalDataSource(context)
    private val userStore = UserLocalDataSource(store)
    private val auth = LocalDataSources(userStore, context)
    private val pointed = object : ContextWrapper(context) {
        override fun getResources(): Resources = object : Resources(context.assets, context.resources.displayMetrics,
            context.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.api_base_url) server.baseUrl() + "/" else super.getString(id)
        }
    }
    private val retrofit = d.Y0(d.X0(), d.V0(Interceptor { AuthHeadersInterceptor.intercept(auth, it) },
        AuthInterceptor(auth, Lazy<KotlinDatabase> { db }), HttpLoggingInterceptor()), pointed)
    private val users = UserRepositoryImpl(UserNetworkDataSource(retrofit.create(UserService::class.java), 1),
        AppConfigurationLocalDataSource(store), userStore, auth, db, UserTypeDaoImpl(db))
    private val files = FileNetworkDataSource(retrofit.create(FileService::class.java), context.cacheDir.path)
    private val proposals = ProposalRepositoryImpl(CoroutineScope(Dispatchers.IO), ProposalDaoImpl(db), UserTypeDaoImpl(db),
        userStore, ProposalNetworkDataSource(retrofit.create(ProposalService::class.java), "device-1"), false,
        Salida(context, null), context.contentResolver)

    private fun image(): File = File(context.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

    private fun httpCode(block: suspend () -> Unit): Int? =
        (runCatching { runBlocking { block() } }.exceptionOrNull() as? HttpException)?.code()

    @After
    fun close() {
        server.stop()
        db.close()
    }

    @Test
    fun loginChecksThePasswordAndKeepsTheToken() = runBlocking {
        assertEquals(403, httpCode { users.login("ana@example.com", "wrong").first() })
        assertNull(auth.accessToken)
        users.login("ana@example.com", "secreto1").first()
        assertEquals("Ana", users.refreshMe().first().name)
    }

    @Test
    fun registerThenGetTheUser() = runBlocking {
        assertEquals(UserStatus.UNREGISTERED, users.isUserRegistered("luis@example.com").first())
        users.registerUser("luis@example.com", "clave123").first()
        assertEquals("luis@example.com", users.refreshMe().first().email)
        assertEquals(UserStatus.REGISTERED, users.isUserRegistered("luis@example.com").first())
    }

    @Test
    fun resetPasswordAsksForANewOne() = runBlocking {
        users.resetPassword("ana@example.com").first()
        assertEquals(UserStatus.MUST_RENEW_PASSWORD, users.isUserRegistered("ana@example.com").first())
        assertEquals(403, httpCode { users.login("ana@example.com", "secreto1").first() })
    }

    @Test
    fun avatarUploadIsReadBackOnTheUser() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        users.refreshMe().first()
        users.uploadUserImage(image()).first()
        val url = users.refreshMe().first().imageUrl!!
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(files.downloadImage(url)!!).readBytes())
    }

    @Test
    fun catalogDownloadThenCommercesOfAZone() = runBlocking {
        CatalogRepositoryImpl(CatalogWriteDaoImpl(db), CommerceDaoImpl(db), ProposalDaoImpl(db), CategoryDaoImpl(db),
            CatalogDataSource(retrofit.create(CatalogService::class.java), "es", "1.0"), CatalogLocalDataSource(store),
            proposals).downloadCatalog(CatalogParameters("main", null)).first()
        val zone = CommerceRepositoryImpl(CommerceDaoImpl(db), CategoryDaoImpl(db), ProposalDaoImpl(db))
            .getCommerceByZone("P0-A").first()
        assertEquals(listOf("Moda Mar", "Zapatería Sol"), zone.mapNotNull { it.name }.sorted())
    }

    @Test
    fun couponRedeemChecksThePin() = runBlocking {
        assertEquals(CouponExchangeStatus.INVALID_PIN, proposals.redeemCoupon(9999, 100, false, false).first().status)
        val coupon = proposals.redeemCoupon(1234, 100, false, false).first()
        assertEquals(CouponExchangeStatus.OK, coupon.status)
        assertEquals(4L, coupon.remaining)
        assertEquals(CouponExchangeStatus.ALREADY_EXCHANGED, proposals.redeemCoupon(1234, 100, false, false).first().status)
    }

    @Test
    fun receiptUploadWithItsFileIsListed() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        val receipts = UserStoreTicketRepositoryImpl(
            UserStoreTicketNetworkDataSource(retrofit.create(UserStoreTicketService::class.java)), files)
        val ticket = UserStoreTicket().apply {
            commerceId = 10; campaignId = 1; price = 25.5; code = "R-1"; ticketDate = Calendar.getInstance()
        }
        receipts.uploadUserStoreTicket(UserStoreTicketParameter(image(), FileType.IMAGE, ticket)).first()
        val listed = receipts.getUserStoreTicket(listOf(1L)).first().single()
        assertEquals(listOf("Moda Mar", "R-1"), listOf(listed.commerceName, listed.code))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(files.downloadImage(listed.imageUrl!!)!!).readBytes())
    }

    @Test
    fun unauthorizedClearsTheStoreAndTheDatabase() = runBlocking {
        userStore.saveToken("stale")
        CatalogWriteDaoImpl(db).insertCommerces(listOf(CommerceLocal(id = 1, phone = "1", email = "a@b.c", imageUrl = "u")))
        assertEquals(401, httpCode { users.refreshMe().first() })
        assertNull(auth.accessToken)
        assertTrue(CommerceDaoImpl(db).getAllCommerces().isEmpty())
    }

    private fun catalog() = CatalogRepositoryImpl(CatalogWriteDaoImpl(db), CommerceDaoImpl(db), ProposalDaoImpl(db),
        CategoryDaoImpl(db), CatalogDataSource(retrofit.create(CatalogService::class.java), "es", "1.0"),
        CatalogLocalDataSource(store), proposals)

    @Test
    fun appConfigurationBringsMenuButtonsAndFormFields() = runBlocking {
        val config = AppConfigurationRepositoryImpl(AppConfigDataSource(retrofit.create(AppConfigurationService::class.java), 1),
            AppConfigurationLocalDataSource(store), userStore, MenuButtonsUrlUtils(userStore, 1, QueryUrlBuilder()))
            .getAppConfig().first()
        assertEquals("main", config.catalog)
        assertEquals(8, config.menuButtons!!.size)
        assertEquals(true, config.modules.registerFormFields!!.registerName!!.mandatory)
    }

    @Test
    fun socialLoginFindsOrCreatesTheUser() = runBlocking {
        users.loginWithFacebook("fb-ana-token").first()
        assertEquals("ana@example.com", userStore.getMe()!!.email)
        users.googleLogin("luis@example.com", "google-luis-token").first()
        assertEquals("luis@example.com", users.refreshMe().first().email)
    }

    @Test
    fun changedPasswordReplacesTheOldOne() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        users.changePassword("nueva123").first()
        assertEquals(403, httpCode { users.login("ana@example.com", "secreto1").first() })
        users.login("ana@example.com", "nueva123").first()
    }

    @Test
    fun deletedUserIsNoLongerRegistered() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        users.deleteUser().first()
        assertEquals(UserStatus.UNREGISTERED, users.isUserRegistered("ana@example.com").first())
    }

    @Test
    fun childrenAreKeptForTheUser() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        users.registerNewUserChildren(Child("Pablo", "García", Calendar.getInstance(), Child.Kinship.NIBLING,
            Child.Gender.MALE, null)).first()
        assertEquals(listOf("Lucía" to Child.Kinship.CHILD, "Pablo" to Child.Kinship.NIBLING),
            users.getUserChildren().first().map { it.name to it.kinship })
    }

    @Test
    fun readMarkIsKeptAcrossCatalogDownloads() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        catalog().downloadCatalog(CatalogParameters("main", null)).first()
        proposals.setProposalAsRead(proposals.getProposalById(100).first())
        catalog().downloadCatalog(CatalogParameters("main", null)).first()
        assertEquals(listOf(true, false), listOf(100L, 102L).map { proposals.getProposalById(it).first().read })
    }

    @Test
    fun campaignsOfTheUserAndTheirTickets() = runBlocking {
        users.login("ana@example.com", "secreto1").first()
        val campaigns = CampaignsRepositoryImpl(CampaignDataSource(retrofit.create(CampaignsService::class.java), "es"))
        assertEquals(listOf("Club del centro"), campaigns.getCrmCampaigns().first().map { it.name })
        assertEquals(listOf("T-500", "T-501"), campaigns.getCampaignsTickets(1).first().map { it.code })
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

    @Test
    fun weatherInTheAppLanguage() = runBlocking {
        val weather = WeatherRepositoryImpl(WeatherDataSource(retrofit.create(WeatherService::class.java), "en"),
            WeatherLocalDataSource(store)).getWeatherInfo().first()
        assertEquals(listOf("Valencia", "clear sky"), listOf(weather.location, weather.description))
    }
}
