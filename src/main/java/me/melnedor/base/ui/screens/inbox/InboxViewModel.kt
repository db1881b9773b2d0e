/*
 * Drives an inbox screen of proposals: loadData pulls proposals from a use case into LiveData,
 * while user actions (like, dislike, call, email, WhatsApp, share, add to calendar) become
 * one-shot UiEvents on a shared flow for the view to act on. Most actions also record a
 * FeedbackEntity, holding the current time, a feedback type value and the proposal id, through
 * saveFeedbackUC. All asynchronous work runs in viewModelScope, so it stops when the view model is
 * cleared. The view should collect events before it triggers actions.
 */
package me.melnedor.base.ui.screens.inbox

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrezo.core.BaseViewModel
import com.zenrezo.core.data.db.entities.FeedbackEntity
import com.zenrezo.core.data.db.entities.FeedbackType
import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.data.utils.image.ImageFileCallback
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.event.EventParameters
import com.zenrezo.core.domain.parameters.proposal.LikeStatusParameters
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import me.melnedor.base.main.ActivaPlayer
import me.melnedor.base.utils.ShareTextProvider
import me.melnedor.cbre.espaciomediterraneo.R
import java.io.File
import java.util.Calendar

class InboxViewModel(
    private val context: Context,
    private val cataloglocalDataSource: CatalogLocalDataSource,
    private val getInboxProposalsUC: UseCase<Unit, Flow<List<Proposal>>>,
    private val setLikeStatusUC: UseCase<LikeStatusParameters, Flow<Unit>>,
    private val saveFeedbackUC: UseCase<FeedbackEntity, Flow<Unit>>,
    private val addEventToCalendarUC: UseCase<EventParameters, Flow<Unit>>,
) : BaseViewModel() {

    /**
     * START means proposals exist and NO_CONTENT means the loaded list was empty; only loadData
     * sets it.
     */
    enum class State{
        START,
        NO_CONTENT
    }

    /**
     * One-shot signals to the view; Idle is emitted when adding a calendar event fails.
     */
    sealed class UiEvent{
        object Loading: UiEvent()
        object Loaded: UiEvent()
        object Like: UiEvent()
        object Dislike: UiEvent()
        class Idle : UiEvent()
        object CalendarEventAdded: UiEvent()
        class Share(
                val name: String,
                val text: String,
                val imageUri: Uri?
            ) : UiEvent()
        class Phone(val phoneNumber: String) : UiEvent()
        class Whatsapp(val phoneNumber: String, val message: String) : UiEvent()
        class Email(val email: String) : UiEvent()
    }

    /**
     * This flow has no replay and no buffer. An event emitted while no collector is active is
     * lost, and while collectors are active, emit suspends until each has received it.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    @JvmField
    val state = MutableLiveData<State>()
    val proposals = MutableLiveData<List<Proposal>>()


    /**
     * A content URI is built only when the file exists, under the authority
     * "<packageName>.provider", which must match a FileProvider declared for the app. Otherwise
     * the share still goes out as text with a null imageUri.
     */
    private fun shareImage(proposal: Proposal, text: String, file: File?) {
        var contentUri: Uri? = null
        if (file != null && file.exists()) {
            contentUri = FileProvider.getUriForFile(
                ActivaPlayer.appContext,
                ActivaPlayer.appContext.packageName + ".provider",
                file)
        }
        // Emission needs a coroutine because this method runs from a non-suspending callback.
        viewModelScope.launch {
            mutableEvents.emit(UiEvent.Share(
                name = proposal.name,
                text = text,
                imageUri = contentUri
            ))
        }
    }



    /**
     * Does nothing when the status is unchanged. Otherwise it sets proposal.likeStatus on the
     * passed object at once, before anything is persisted. For example, going from LIKE to DISLIKE
     * stores DISLIKE, saves DISLIKE feedback, then emits Dislike. A new status of NONE changes the
     * field but persists nothing and emits nothing.
     */
    fun manageLikeButtonClick(proposal: Proposal, currentLikeStatus: Proposal.LikeStatus, newLikeStatus: Proposal.LikeStatus) {
        if (currentLikeStatus != newLikeStatus) {
            proposal.likeStatus = newLikeStatus
            when (newLikeStatus) {
                Proposal.LikeStatus.LIKE -> {
                    viewModelScope.launch {
                        // Steps run in order: store the status, save feedback, then emit. If
                        // either use case throws, the coroutine stops and no event is emitted.
                        setLikeStatusUC.execute(LikeStatusParameters(Proposal.LikeStatus.LIKE, proposal.id)).collect { }
                        val feedback = FeedbackEntity(
                            Calendar.getInstance(), FeedbackType.LIKE.value, proposal.id.toString())
                        saveFeedbackUC.execute(feedback).collect()
                        mutableEvents.emit(UiEvent.Like)
                    }
                }
                Proposal.LikeStatus.DISLIKE -> {
                    viewModelScope.launch {
                        setLikeStatusUC.execute(
                            LikeStatusParameters(
                                Proposal.LikeStatus.DISLIKE,
                                proposal.id
                            )
                        ).collect { }
                        val feedback = FeedbackEntity(
                            Calendar.getInstance(), FeedbackType.DISLIKE.value, proposal.id.toString())
                        saveFeedbackUC.execute(feedback).collect()
                        mutableEvents.emit(UiEvent.Dislike)
                    }
                }
                Proposal.LikeStatus.NONE -> {}
            }
        }
    }

    /**
     * Every list the use case flow emits updates state and ends with a Loaded event, so a flow
     * that emits several times yields several Loaded events. On an empty list, proposals keeps its
     * previous value.
     */
    fun loadData() {
        viewModelScope.launch {
            mutableEvents.emit(UiEvent.Loading)
            getInboxProposalsUC.execute(Unit).collect {
                if(it.isEmpty()){
                    state.value = State.NO_CONTENT
                }else{
                    state.value = State.START
                    proposals.value = it
                }
                mutableEvents.emit(UiEvent.Loaded)
            }
        }
    }

    fun addEventToCalendarIntent(proposal: Proposal) {
        viewModelScope.launch {
            // Both event dates must be set, because the !! assertions throw on null.
            val eventStartTime = proposal.eventStartDate!!.timeInMillis
            val eventEndTime = proposal.eventEndDate!!.timeInMillis

            val eventTitle = proposal.name
            val eventDescription = proposal.description
            val centerName = context.resources.getString(R.string.center_name)

            addEventToCalendarUC.execute(
                EventParameters(
                    eventStartTime,
                    eventEndTime,
                    eventTitle,
                    eventDescription,
                    centerName)
            )
                .catch {
                    mutableEvents.emit(UiEvent.Idle())
                }
                .collect {
                    mutableEvents.emit(UiEvent.CalendarEventAdded)
                }
        }
    }

    fun setEmail(proposal: Proposal) {
        viewModelScope.launch {
            // The address is emitted before feedback is saved, so the view gets it even if saving
            // fails.
            mutableEvents.emit(UiEvent.Email(proposal.commerce?.email!!))
            val feedback = FeedbackEntity(
                Calendar.getInstance(), FeedbackType.SEND_EMAIL.value, proposal.id.toString())
            saveFeedbackUC.execute(feedback).collect()
        }
    }

    fun setPhone(proposal: Proposal) {
        viewModelScope.launch {
            // Feedback is recorded in both branches, even when no center phone is stored and no
            // Phone event goes out.
            if (proposal.type != Proposal.ProposalType.CENTER) {
                mutableEvents.emit(UiEvent.Phone(proposal.commerce?.phone!!))
            } else {
                // Center proposals use the phone stored for the center itself
                val value = cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerPhoneKey)
                if (value != null) {
                    mutableEvents.emit(UiEvent.Phone(value))
                }
            }

            val feedback = FeedbackEntity(
                Calendar.getInstance(), FeedbackType.PHONE_CALL.value, proposal.id.toString())
            saveFeedbackUC.execute(feedback).collect()
        }
    }

    fun setWhatsapp(proposal: Proposal) {
        viewModelScope.launch {
            // No feedback is recorded for WhatsApp. For center proposals the event is emitted only
            // when both the stored phone and the stored message exist.
            if (proposal.type != Proposal.ProposalType.CENTER) {
                mutableEvents.emit(UiEvent.Whatsapp(
                    proposal.commerce?.whatsappPhone!!, proposal.commerce?.whatsappMessage!!))
            } else {
                val value = cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerWhatsappPhoneKey)
                if (value != null) {
                    val message = cataloglocalDataSource.localDataSource.getValue(CatalogLocalDataSource.centerWhatsappMessageKey)
                    if (message != null) {
                        mutableEvents.emit(UiEvent.Whatsapp(value, message))
                    }
                }
            }
        }
    }

    /**
     * Shares the proposal's text, with its image when it can be downloaded, and saves the share.
     */
    fun shareProposal(proposal: Proposal) {
        val appUrl = context.getString(R.string.url_download_app)
        // Center proposals leave out the commerce name from the shared text, and other proposals
        // include it.
        val text = if (proposal.type == Proposal.ProposalType.CENTER) {
            ShareTextProvider.getInstance().getShareTextWithoutCommerce(proposal.description, appUrl)
        } else {
            ShareTextProvider.getInstance().getShareTextWithCommerce(proposal.commerce?.name, proposal.description, appUrl)
        }
        // The callback passes the received file and the prepared text to shareImage.
        com.google.android.gms.maps.model.d.Y(context, proposal.imageUrl, null, object : ImageFileCallback {
            override fun shareProposal(file: File) = shareImage(proposal, text, file)
        })
        // Runs right after the image request, without waiting for the callback, so the share is
        // recorded whether or not an image ever arrives.
        saveShareFeedback(proposal)
    }

    /**
     * Records a SHARE feedback entry for the proposal in its own coroutine, and emits no event.
     */
    fun saveShareFeedback(proposal: Proposal) {
        viewModelScope.launch {
            saveFeedbackUC.execute(FeedbackEntity(
                Calendar.getInstance(),
                FeedbackType.SHARE.value,
                proposal.id.toString()
            )).collect()
        }
    }

}
