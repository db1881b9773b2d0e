/*
 * Drives a lottery scan screen: readQR loads a lottery for campaignId and a scanned code, and
 * checkPremio later submits that code to learn whether it won. Lasting screen state goes out
 * through LiveData (state, scannedLottery, prize), and one-off actions such as Restart,
 * RequestCapture, OpenUrl or ShowTerms go out through eventFlow. campaignId must be assigned
 * before either call, and checkPremio relies on readQR having stored code first. A failure in
 * either use case resets state to START and emits Restart.
 */
package me.melnedor.base.ui.screens.lottery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrezo.core.BaseViewModel
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.interactors.parameters.LotteryCheckParameters
import com.zenrezo.core.domain.interactors.parameters.LotteryGetParameters
import com.zenrezo.core.domain.poko.lotteries.Lottery
import com.zenrezo.core.domain.poko.lotteries.LotteryResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LotteryViewModel(
    private val getLotteryById: UseCase<LotteryGetParameters, Flow<Lottery>>,
    private val checkLotteryUC: UseCase<LotteryCheckParameters, Flow<LotteryResult>>
) : BaseViewModel() {
    enum class State { START, CAPTURING, LOTTERY, CHECKING, WINNER, LOSER_TRY_AGAIN, LOSER }

    /**
     * Must be set before readQR or checkPremio runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var campaignId: String
    var code: String = ""

    sealed class LotteryEvent {
        object Restart : LotteryEvent()
        object Capture : LotteryEvent()
        class ShowTerms(val terms: String) : LotteryEvent()
        class OpenUrl(val url: String) : LotteryEvent()
        object RequestCapture : LotteryEvent()
    }

    // Eventos de un solo uso para la pantalla
    private val mutableEvents = MutableSharedFlow<LotteryEvent>()
    /**
     * There is no replay, so an event emitted while nothing collects is never delivered later.
     */
    val eventFlow: SharedFlow<LotteryEvent> = mutableEvents.asSharedFlow()

    val state = MutableLiveData<State>()

    val loading = MutableLiveData(false)

    val scannedLottery = MutableLiveData<Lottery>()

    val prize = MutableLiveData<LotteryResult.WinnerLottery>()
    val captureEnabled = MutableLiveData(false)
    val detailVisible = MutableLiveData(false)

    fun capture() {
        viewModelScope.launch {
            mutableEvents.emit(LotteryEvent.Capture)
        }
    }

    fun checkPremio() {
        viewModelScope.launch {
            // Goes ahead only when captureEnabled is true; null or false asks the screen to
            // capture instead.
            if (captureEnabled.value == true) {
                viewModelScope.launch {
                    state.postValue(State.CHECKING)
                    // State stays CHECKING for five seconds before the check request is made.
                    delay(5000)
                    val flow = checkLotteryUC.execute(LotteryCheckParameters(campaignId, code))

                    flow.execute(
                        onSuccess = {
                            state.postValue(
                                when {
                                    // Order matters: a winner wins even if a limit flag is set;
                                    // isWinner false with userLimitReached true gives LOSER, and
                                    // both limits false gives LOSER_TRY_AGAIN.
                                    it.isWinner -> State.WINNER
                                    it.totalLimitReached || it.userLimitReached -> State.LOSER
                                    else -> State.LOSER_TRY_AGAIN
                                }
                            )
                            if (it.isWinner) {
                                // prize changes only when winnerLottery is non-null; otherwise it
                                // keeps its earlier value.
                                it.winnerLottery?.let { winnerLottery -> prize.value = winnerLottery }
                            }
                        },
                        onFailure = {
                            state.postValue(State.START)
                            viewModelScope.launch {
                                mutableEvents.emit(LotteryEvent.Restart)
                            }
                            true
                        }
                    )
                }
            } else {
                mutableEvents.emit(LotteryEvent.RequestCapture)
            }
        }
    }

    /**
     * A code that reads a lottery is kept in the code property, which checkPremio sends.
     */
    fun readQR(code: String) {
        viewModelScope.launch {
            val flow = getLotteryById.execute(LotteryGetParameters(campaignId, code))
            flow.execute(
                onSuccess = {
                    state.postValue(State.LOTTERY)
                    this@LotteryViewModel.code = code
                    scannedLottery.value = it
                },
                onFailure = {
                    state.postValue(State.START)
                    viewModelScope.launch {
                        mutableEvents.emit(LotteryEvent.Restart)
                    }
                    true
                }
            )
        }
    }

    fun viewTerms(lottery: Lottery) {
        viewModelScope.launch {
            val legalText = lottery.legalText ?: ""
            val legalUrl = lottery.legalUrl ?: ""
            // The URL takes precedence over the text: with both set, only OpenUrl is emitted, and
            // if both are null or blank no event is sent.
            if (legalUrl.isNotBlank()) {
                mutableEvents.emit(LotteryEvent.OpenUrl(legalUrl))
            } else if (legalText.isNotBlank()) {
                mutableEvents.emit(LotteryEvent.ShowTerms(legalText))
            }
        }
    }
}
