/*
 * Exposes a live count from a flow: init collects FetchLatestProposalsUseCase's output in
 * viewModelScope and writes each value into a private MutableLiveData that observers see only as
 * read-only LiveData.
 */
package me.melnedor.base.ui.screens.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrezo.core.domain.interactors.proposal.FetchLatestProposalsUseCase
import com.zenrezo.core.domain.interactors.proposal.SetProposalAsReadUseCase
import kotlinx.coroutines.launch

/**
 * The home screen's count of unread proposals (the inbox badge), read from the proposal database
 * and updated while it changes.
 */
class MainViewModel(
    private val fetchProposalsDbUseCase: FetchLatestProposalsUseCase,
    private val setProposalAsReadUseCase: SetProposalAsReadUseCase,
) : ViewModel() {

    /**
     * Holds null until the flow emits its first value.
     */
    private val count = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = count

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed, and
            // collection stops when the ViewModel is cleared.
            fetchProposalsDbUseCase.execute(Unit).collect { count.value = it }
        }
    }
}
