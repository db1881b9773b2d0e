package me.melnedor.base.ui.screens.lottery

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.room.Room
import backend.BackendServer
import com.squareup.picasso.PicassoProvider
import com.zenrezo.core.data.R
import com.zenrezo.core.data.db.KotlinDatabase
import com.zenrezo.core.data.db.dao.UserTypeDaoImpl
import com.zenrezo.core.data.local.AppConfigurationLocalDataSource
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.repositories.LotteriesRepositoryImpl
import com.zenrezo.core.data.repositories.UserRepositoryImpl
import com.zenrezo.core.data.rest.datasources.user.UserNetworkDataSource
import com.zenrezo.core.data.rest.services.LotteriesService
import com.zenrezo.core.data.rest.services.UserService
import com.zenrezo.core.domain.interactors.lotteries.CheckLotteryUseCase
import com.zenrezo.core.domain.interactors.lotteries.GetLotteryByIdUseCase
import com.zenrezo.core.pointedAt
import com.zenrezo.core.restClient
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.melnedor.base.databinding.LotteryBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The lottery screen (screen_lottery through LotteryBinding and LotteryViewModel) against the backend stand-in: a
 * scanned code reads the lottery, the terms are accepted on the check box, and the check shows the result's frame.
 */
@RunWith(RobolectricTestRunner::class)
class LotteryScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
    private val db = Room.inMemoryDatabaseBuilder(context, KotlinDatabase::class.java).allowMainThreadQueries().build()
    private val store = LocalDataSource(context)
    private val userStore = UserLocalDataSource(store)
    private val auth = LocalDataSources(userStore, context)
    private val pointed = pointedAt(context, server)
    private val retrofit = restClient(pointed, auth) { db }

    @After
    fun close() {
        server.stop()
        db.close()
    }

    private fun waitFor(model: LotteryViewModel, state: LotteryViewModel.State) {
        val until = System.currentTimeMillis() + 10000
        while (model.state.value != state && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertEquals(state, model.state.value)
    }

    @Test
    fun scanAcceptTermsAndCheckThePrize() {
        val users = UserRepositoryImpl(UserNetworkDataSource(retrofit.create(UserService::class.java), 1),
            AppConfigurationLocalDataSource(store), userStore, auth, db, UserTypeDaoImpl(db))
        runBlocking { users.login("ana@example.com", "secreto1").first(); users.refreshMe().first() }
        val lotteries = LotteriesRepositoryImpl(retrofit.create(LotteriesService::class.java), userStore)
        val model = LotteryViewModel(GetLotteryByIdUseCase(lotteries), CheckLotteryUseCase(lotteries))
        model.campaignId = "1"
        PicassoProvider().attachInfo(context, null) // the prize image loader, as the app's provider starts it
        val root = LayoutInflater.from(context).inflate(me.melnedor.cbre.espaciomediterraneo.R.layout.screen_lottery, null)
        val binding = LotteryBinding(object : DataBindingComponent {}, root)
        binding.setViewModel(model)

        model.readQR("RASCA1")
        waitFor(model, LotteryViewModel.State.LOTTERY)
        binding.invalidateAll()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.lotteryContainer.visibility)
        assertEquals("Rasca y gana del club", binding.descriptionText.text.toString())

        binding.toggleCheckBox.performClick()
        assertEquals(true, model.captureEnabled.value)
        binding.checkPrizeButton.performClick()
        waitFor(model, LotteryViewModel.State.LOSER_TRY_AGAIN)
        binding.invalidateAll()
        binding.executePendingBindings()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(binding.loserTryAgainContainer, binding.winnerContainer).map { it.visibility })
    }
}
