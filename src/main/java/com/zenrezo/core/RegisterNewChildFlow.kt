package com.zenrezo.core

import com.zenrezo.core.domain.poko.user.Child
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

// Both the error and the result callbacks are delivered on the main thread.
internal suspend fun registerNewChildFlow(
    wrapper: CoreWrapper,
    child: Child,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Unit) -> Unit
) {
    // catch only handles upstream errors, so a throw from callback reaches the caller.
    // collectLatest cancels an unfinished delivery when a newer value arrives.
    wrapper.registerNewUserChildrenUseCase.execute(child).catch { e ->
        withContext(Dispatchers.Main) { exceptionCallback?.invoke(e) }
    }.collectLatest { value ->
        withContext(Dispatchers.Main) { callback(value) }
    }
}
