package com.zenrezo.core

import android.os.Looper
import backend.BackendServer
import com.zenrezo.core.data.R
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.domain.exceptions.ForbiddenException
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration
import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.poko.proposal.Coupon
import com.zenrezo.core.domain.poko.proposal.Coupon.CouponExchangeStatus
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.zenrezo.core.domain.poko.user.Child
import com.zenrezo.core.domain.poko.user.UserStatus
import com.zenrezo.core.domain.poko.weather.WeatherInfo
import java.io.File
import java.nio.file.Paths
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * The core's network jobs through CoreWrapper, as the screens call it, against the backend stand-in
 * (stubs/backend) started on a free port, with the setting api_base_url pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
class CoreWrapperNetworkJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
    private val wiring = CoreWrapperWiring(pointedAt(app, server))
    private val core = wiring.coreWrapper

    @After
    fun tearDown() {
        wiring.scope.cancel()
        wiring.database.close()
        server.stop()
    }

    private fun image() = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

    private fun token() = runBlocking { wiring.localDataSource.getValue(UserLocalDataSource.userTokenKey) }

    private fun login(password: String = "secreto1") = await<Unit> { core.login("ana@example.com", password, {}, it) }

    private fun loginFailure(password: String): Throwable = await { core.login("ana@example.com", password, it) {} }

    @Test
    fun loginChecksThePasswordAndKeepsTheToken() {
        assertTrue(loginFailure("wrong") is ForbiddenException)
        assertNull(token())
        login()
        assertEquals("Ana", await<User> { core.getMe(it) }.name)
    }

    @Test
    fun registerThenGetTheUser() {
        await<Unit> { core.register("luis@example.com", "clave123", it) }
        assertEquals("luis@example.com", await<User> { core.getMe(it) }.email)
        assertEquals(UserStatus.REGISTERED, await { core.isUserRegistered("luis@example.com", it, null) })
    }

    @Test
    fun resetPasswordAsksForANewOne() {
        await<Unit> { core.resetPassword("ana@example.com", it) {} }
        assertEquals(UserStatus.MUST_RENEW_PASSWORD, await { core.isUserRegistered("ana@example.com", it, null) })
        assertTrue(loginFailure("secreto1") is ForbiddenException)
        // The app renews it through register.
        await<Unit> { core.register("ana@example.com", "nueva123", it) }
        login("nueva123")
    }

    @Test
    fun avatarUploadIsReadBackOnTheUser() {
        login()
        await<User> { core.getMe(it) }
        await<Unit> { core.uploadUserImage(image(), {}, it) }
        // getMe gives the stored user, then the server's.
        val url = awaitAll<User>(2) { core.getMe(it) }.last().imageUrl!!
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(await<String> { core.downloadImage(url, null, it) }).readBytes())
    }

    @Test
    fun appConfigurationThenCatalogThenCommercesOfAZone() {
        val config = await<AppConfiguration> { core.getAppConfiguration(it) }
        assertEquals(20, config.menuButtons!!.size)
        assertEquals(true, config.modules.registerFormFields!!.registerName!!.mandatory)
        await<Unit> { core.getCatalog(it) }
        val zone = await<List<Commerce>> { core.getCommercesByZone("11Z01", it) }
        assertEquals(listOf("Moda Mar", "Zapatería Sol"), zone.mapNotNull { it.name }.sorted())
    }

    @Test
    fun couponRedeemChecksThePin() {
        await<AppConfiguration> { core.getAppConfiguration(it) }
        assertEquals(CouponExchangeStatus.INVALID_PIN, await<Coupon> { core.redeemCoupon(9999, 100, null, it) }.status)
        val coupon = await<Coupon> { core.redeemCoupon(1234, 100, null, it) }
        assertEquals(listOf(CouponExchangeStatus.OK, 4L), listOf(coupon.status, coupon.remaining))
        assertEquals(CouponExchangeStatus.ALREADY_EXCHANGED, await<Coupon> { core.redeemCoupon(1234, 100, null, it) }.status)
    }

    @Test
    fun receiptUploadWithItsFileIsListed() {
        login()
        val ticket = UserStoreTicket().apply {
            commerceId = 10; campaignId = 1; price = 25.5; code = "R-1"; ticketDate = Calendar.getInstance()
        }
        await<Unit> { core.uploadUserStoreTicket(image(), FileType.IMAGE, ticket, null, it) }
        val listed = await<List<UserStoreTicket>> { core.getUserStoreTickets(listOf(1L), it) }.single()
        assertEquals(listOf("Moda Mar", "R-1"), listOf(listed.commerceName, listed.code))
        val file = await<String> { core.downloadImage(listed.imageUrl!!, null, it) }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), File(file).readBytes())
    }

    @Test
    fun unauthorizedClearsTheStoreAndTheDatabase() {
        runBlocking {
            wiring.userLocalDataSource.saveToken("stale")
            wiring.catalogWriteDao.insertCommerces(listOf(CommerceLocal(id = 1, phone = "1", email = "a@b.c", imageUrl = "u")))
        }
        assertEquals(401, (await<Throwable> { core.getMe({}, it) } as HttpException).code())
        assertNull(token())
        assertTrue(await<List<Commerce>> { core.getCommerces(it) }.isEmpty())
    }

    @Test
    fun socialLoginFindsOrCreatesTheUser() {
        await<Unit> { core.loginWithFacebook("fb-ana-token", it, null) }
        assertEquals("ana@example.com", await<User> { core.getLocalUser(it) }.email)
        await<Unit> { core.googleLoginBackend("luis@example.com", "google-luis-token", it, null) }
        // getMe gives the stored user (Ana's, from the Facebook login), then the server's.
        assertEquals("luis@example.com", awaitAll<User>(2) { core.getMe(it) }.last().email)
    }

    @Test
    fun changedPasswordReplacesTheOldOne() {
        login()
        await<Unit> { core.changePassword("nueva123", null, it) }
        assertTrue(loginFailure("secreto1") is ForbiddenException)
        login("nueva123")
    }

    @Test
    fun deletedUserIsNoLongerRegistered() {
        login()
        await<Unit> { core.deleteUser(it) {} }
        assertEquals(UserStatus.UNREGISTERED, await { core.isUserRegistered("ana@example.com", it, null) })
    }

    @Test
    fun childrenAreKeptForTheUser() {
        login()
        val child = Child("Pablo", "García", Calendar.getInstance(), Child.Kinship.NIBLING, Child.Gender.MALE, null)
        await<Unit> { core.registerNewChild(child, it, null) }
        assertEquals(listOf("Lucía" to Child.Kinship.CHILD, "Pablo" to Child.Kinship.NIBLING),
            await<List<Child>> { core.getUserChildren(it) }.map { it.name to it.kinship })
    }

    @Test
    fun campaignsOfTheUserAndTheirTickets() {
        login()
        assertEquals(listOf("Club del centro", "Personal shopper", "Consigna"), await<List<com.zenrezo.core.domain.poko.campaign.Campaign>> {
            core.getCrmCampaigns(it) }.map { it.name })
        assertEquals(listOf("T-500", "T-501"), await<List<com.zenrezo.core.domain.poko.campaign.Ticket>> {
            core.getCampaignTickets(1, it) }.map { it.code })
    }

    @Test
    fun weatherOfTheCentre() {
        assertEquals("Valencia", await<WeatherInfo> { core.getWeatherInfo(null, it) }.location)
    }

    private fun <T> await(call: ((T) -> Unit) -> Unit): T = awaitAll(1, call).first()

    /** Runs [call] with a callback and waits, letting the main looper run, until it has been called [count] times. */
    private fun <T> awaitAll(count: Int, call: ((T) -> Unit) -> Unit): List<T> {
        val results = CopyOnWriteArrayList<T>()
        call { results.add(it) }
        val deadline = System.currentTimeMillis() + 10_000
        while (results.size < count) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return results.toList()
    }
}
