package com.zenrezo.core

import android.os.Looper
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The core's jobs that need no server, reached through CoreWrapper as the screens call it, on the
 * real Room database and DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class CoreWrapperLocalJobsTest {

    private lateinit var wiring: CoreWrapperWiring
    private val core get() = wiring.coreWrapper

    @Before
    fun setUp() {
        wiring = CoreWrapperWiring(RuntimeEnvironment.getApplication())
        runBlocking {
            // Two categories, one commerce, three proposals: the rows a catalog download writes.
            wiring.catalogWriteDao.insertCategories(listOf(category(10, "Moda"), category(20, "Cine")))
            wiring.catalogWriteDao.insertCommerces(listOf(commerce(100)))
            wiring.catalogWriteDao.insertCatalogEntries(
                listOf(
                    proposal(1, "Rebajas de verano", categoryId = 10, commerceId = 100),
                    proposal(2, "Noche de cine", categoryId = 20, commerceId = null),
                    proposal(3, "Nueva colección", categoryId = 10, commerceId = null),
                ),
            )
        }
    }

    @After
    fun tearDown() {
        wiring.scope.cancel()
        wiring.database.close()
    }

    @Test
    fun storedCatalogIsQueriedByCategoryCommerceAndSearch() {
        assertEquals(listOf(1L, 3L), ids(await { core.getProposalsByCategory(10L, it) }))
        assertEquals(listOf(1L), ids(await { core.getProposalsByCommerce(100L, it) }))
        assertEquals(listOf(2L), ids(runBlocking { wiring.searchProposals.execute("cine").first() }))
    }

    @Test
    fun likeStatusIsKeptOnTheProposal() {
        core.setLikeStatusToProposal(Proposal.LikeStatus.LIKE, 2L)
        awaitTrue { await<Proposal> { core.getProposalById(2L, it) }.likeStatus == Proposal.LikeStatus.LIKE }
        assertEquals(Proposal.LikeStatus.NONE, await<Proposal> { core.getProposalById(1L, it) }.likeStatus)
    }

    @Test
    fun visitListTogglesACommerce() {
        val commerce = await<Commerce> { core.getCommerceById(100L, null, it) }
        assertFalse(await { core.existCommerceInVisitList(100L, it) })
        await<Unit> { core.manageVisitList(VisitListItem(null, commerce, null), it) }
        assertTrue(await { core.existCommerceInVisitList(100L, it) })
        assertEquals(listOf(100L), await { core.getVisitList(null, it) }.map { it.commerce?.id })
        await<Unit> { core.manageVisitList(VisitListItem(null, commerce, null), it) }
        assertFalse(await { core.existCommerceInVisitList(100L, it) })
    }

    @Test
    fun mandatoryFieldsCheckFollowsTheRegisterFields() {
        runBlocking {
            // The last name is a mandatory field of the register form.
            wiring.localDataSource.setValue(AppConfigurationLocalDataSource.appConfigKey, APP_CONFIGURATION)
            wiring.userLocalDataSource.saveUser(user(lastName = null))
        }
        assertFalse(await { runBlocking { core.collectCompleteFieldsResult(null, it) } })
        runBlocking { wiring.userLocalDataSource.saveUser(user(lastName = "García")) }
        assertTrue(await { runBlocking { core.collectCompleteFieldsResult(null, it) } })
    }

    @Test
    fun couponInsideBuildingFollowsTheConfiguredModule() {
        runBlocking { wiring.localDataSource.setValue(AppConfigurationLocalDataSource.appConfigKey, APP_CONFIGURATION) }
        assertFalse(await { core.isCouponInsideBuilding(it) })
        runBlocking {
            wiring.localDataSource.setValue(
                AppConfigurationLocalDataSource.appConfigKey,
                APP_CONFIGURATION.replace("\"coupon_redeem_inside_building\":{\"enabled\":false}", "\"coupon_redeem_inside_building\":{\"enabled\":true}"),
            )
        }
        assertTrue(await { core.isCouponInsideBuilding(it) })
    }

    @Test
    fun logoutClearsTheStoreAndTheDatabase() {
        runBlocking {
            wiring.userLocalDataSource.saveUser(user(lastName = "García"))
            wiring.userLocalDataSource.saveToken("token")
        }
        await<Unit> { core.logout(it) }
        runBlocking {
            assertNull(wiring.userLocalDataSource.getMe())
            assertNull(wiring.localDataSource.getValue(UserLocalDataSource.userTokenKey))
        }
        assertEquals(emptyList<Long>(), ids(await { core.getProposalsByCategory(10L, it) }))
    }

    private fun ids(proposals: List<Proposal>) = proposals.map { it.id }.sorted()

    /** Runs [call] with a callback and waits, letting the main looper run, until it is called. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = AtomicReference<Any?>(NOTHING)
        call { result.set(it) }
        awaitTrue { result.get() !== NOTHING }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    private fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private companion object {
        val NOTHING = Any()

        val APP_CONFIGURATION = """
            {"catalog":"default","policiesUrl":"","intranetPoliciesUrl":"","playCenterPoliciesUrl":"","buttons":[],
             "login":{"img_url":"","video_url":"","video_enabled":false,"start_date":"2024-01-01","end_date":"2030-01-01"},
             "modules":{"cinema":{"enabled":true},"directions":{"enabled":false,"url":""},"discount_vip":{"enabled":false},
              "events":{"enabled":true},"featured":{"enabled":true},"play_center":{"enabled":false},
              "services":{"enabled":false,"gridLayout":false},"visit_list":{"enabled":true},
              "welcome":{"enabled":true,"showWeather":false},"pacv":{"enabled":false},
              "tally":{"enabled":false,"url":null,"url_parameters":null},"coupon_redeem_inside_building":{"enabled":false},
              "register_fields":{"last_name":{"visible":true,"mandatory":true}}},
             "android_version":1}
        """.trimIndent()

        fun user(lastName: String?) = UserLocal(
            id = 7, name = "Ana", email = "ana@example.com", lastName = lastName, acceptedGdpr = true, eula = true,
            acceptedEmailCommunications = false, acceptedLocationForOffers = false, acceptedLocationForAnalysis = false,
            userTags = null,
        )

        fun category(id: Long, name: String) = CategoryLocal(id = id, rootId = id, parentId = 0, name = name)

        fun commerce(id: Long) = CommerceLocal(id = id, name = "Zapatería", phone = "600000000", email = "z@example.com", imageUrl = "")

        fun proposal(id: Long, name: String, categoryId: Long, commerceId: Long?): ProposalLocal {
            val now = Calendar.getInstance()
            return ProposalLocal(
                id = id, name = name, type = "center", startDate = now, endDate = now, eventStartDate = null,
                eventEndDate = null, description = name, imageUrl = null, couponUsageLimit = null, couponUsages = null,
                couponText = null, commerceId = commerceId, commerce = null, categoryId = categoryId,
                category = null, campaignId = null, zoneCode = null, featured = false, event = false,
                priority = null, hideHome = false, likeStatus = Proposal.LikeStatus.NONE, lastUpdateTime = now,
                couponUsed = null, userTypes = null, extraAttributes = null, couponBuildings = null,
                position = id.toInt(), showInInbox = false, read = false,
            )
        }
    }
}
