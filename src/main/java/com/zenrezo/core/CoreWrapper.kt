package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Each call launches in coroutineScope and returns its Job, so cancelling either one stops the
 * work.
 */
class CoreWrapper constructor(
    private val coroutineScope: CoroutineScope,
    private val bindLocationUseCase: UseCase<Boolean, Flow<Boolean>>,
    private val addEventToCalendarUseCase: UseCase<Unit, Flow<Unit>>,
) {

    fun bindLocation(
        enableWiFiAutomatically: Boolean,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: ((Boolean) -> Unit),
    ) = coroutineScope.launch {
        // catch only sees errors from the use case flow; an exception thrown by callback goes to
        // the launched coroutine instead.
        bindLocationUseCase(enableWiFiAutomatically)
            .catch { throwable ->
                withContext(Dispatchers.Main) {
                    // A null exceptionCallback drops the error and ends the flow.
                    exceptionCallback?.invoke(throwable)
                }
            }.collect { isLocationFound ->
                withContext(Dispatchers.Main) {
                    // Runs on the main dispatcher once per emitted value.
                    callback.invoke(isLocationFound)
                }
            }
    }

    fun addEvenToCalentar(
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: ((Unit) -> Unit),
    ) = coroutineScope.launch {
        addEventToCalendarUseCase(Unit)
            .catch { throwable ->
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(throwable)
                }
            }.collect { result ->
                withContext(Dispatchers.Main) {
                    callback.invoke(result)
                }
            }
    }
}
