package com.zenrezo.core.data.repositories

import androidx.room.Room
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.CatalogWriteDaoImpl
import com.zenrezo.core.data.db.dao.CommerceDaoImpl
import com.zenrezo.core.data.db.dao.UserTypeDaoImpl
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.local.poko.user.UserLocal
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.services.UserService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** The local rules of the user repository, on the real DataStore and Room database; no server is called. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, KotlinDatabase::class.java).allowMainThreadQueries().build()
    private val store = LocalDataSource(context)
    private val userStore = UserLocalDataSource(store)
    private val service = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(UserService::class.java)
    private val repository = UserRepositoryImpl(
        UserNetworkDataSource(service, 1), AppConfigurationLocalDataSource(store), userStore,
        LocalDataSources(userStore, context), db, UserTypeDaoImpl(db),
    )

    private fun user(lastName: String?, eula: Boolean = true) = UserLocal(
        id = 4, name = "Ana", email = "ana@example.com", lastName = lastName, acceptedGdpr = true, eula = eula,
        acceptedEmailCommunications = false, acceptedLocationForOffers = false, acceptedLocationForAnalysis = false,
        userTags = null,
    )

    private suspend fun storeAppConfig(lastNameMandatory: Boolean) {
        val modules = listOf("cinema", "discount_vip", "events", "featured", "play_center", "visit_list", "pacv",
            "coupon_redeem_inside_building").joinToString(",") { "\"$it\":{\"enabled\":false}" }
        store.setValue(AppConfigurationLocalDataSource.appConfigKey, """{"catalog":"c","policiesUrl":null,
            "intranetPoliciesUrl":null,"playCenterPoliciesUrl":null,"buttons":null,
            "login":{"img_url":null,"video_url":null,"video_enabled":false,"start_date":null,"end_date":null},
            "modules":{$modules,"directions":{"enabled":false,"url":null},"services":{"enabled":false,"gridLayout":false},
            "welcome":{"enabled":false,"showWeather":false},"tally":{"enabled":false,"url":null,"url_parameters":null},
            "register_fields":{"last_name":{"visible":true,"mandatory":$lastNameMandatory}}}}""")
    }

    @After
    fun close() = db.close()

    @Test
    fun mandatoryFieldsCheckFollowsTheRegisterFieldsOfTheAppConfig() = runBlocking {
        assertEquals(false, repository.isUserDataCompleteWithMandatoryFields().first())
        storeAppConfig(lastNameMandatory = true)
        userStore.saveUser(user(lastName = null))
        assertEquals(false, repository.isUserDataCompleteWithMandatoryFields().first())
        userStore.saveUser(user(lastName = "Gil"))
        assertEquals(true, repository.isUserDataCompleteWithMandatoryFields().first())
        userStore.saveUser(user(lastName = "Gil", eula = false))
        assertEquals(false, repository.isUserDataCompleteWithMandatoryFields().first())
        storeAppConfig(lastNameMandatory = false)
        userStore.saveUser(user(lastName = ""))
        assertEquals(true, repository.isUserDataCompleteWithMandatoryFields().first())
    }

    @Test
    fun logoutClearsTheStoreAndTheDatabase() = runBlocking {
        userStore.saveUser(user(lastName = "Gil"))
        userStore.saveToken("t0k3n")
        CatalogWriteDaoImpl(db).insertCommerces(listOf(CommerceLocal(id = 1, phone = "1", email = "a@b.c", imageUrl = "u")))

        repository.logout().first()

        assertNull(userStore.getMe())
        assertNull(store.getValue(UserLocalDataSource.userTokenKey))
        assertEquals(emptyList<CommerceLocal>(), CommerceDaoImpl(db).getAllCommerces())
    }
}
