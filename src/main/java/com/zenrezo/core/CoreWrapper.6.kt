package com.zenrezo.core

import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.zenrezo.core.domain.poko.user.Child
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class CoreWrapper {

    /**
     * Получить детей текущего пользователя.
     */
    private suspend fun getUserChildren(
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (List<Child>) -> Unit
    ) {
        // catch only sees errors from the use-case flow; an exception thrown by callback inside
        // collect passes to the caller instead.
        getUserChildrenUseCase.execute(Unit)
            .catch { e ->
                withContext(Dispatchers.Main) {
                    // A null exceptionCallback drops the error, and the flow then ends without
                    // calling callback.
                    exceptionCallback?.invoke(e)
                }
            }
            .collect { children ->
                withContext(Dispatchers.Main) {
                    // Each emission is delivered on the main dispatcher.
                    callback(children)
                }
            }
    }

    private suspend fun getUserStoreTickets(
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (List<UserStoreTicket>) -> Unit
    ) {
        getUserStoreTicketsUseCase.execute(Unit)
            .catch { e ->
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(e)
                }
            }
            .collect { tickets ->
                withContext(Dispatchers.Main) {
                    callback(tickets)
                }
            }
    }

    private suspend fun getUserToken(
        callback: (String) -> Unit
    ) {
        val token = userLocalDataSource.localDataSource
            .getValue(UserLocalDataSource.userTokenKey)
        // Unlike the other methods, this calls callback on the caller's dispatcher.
        callback(token)
    }

}
