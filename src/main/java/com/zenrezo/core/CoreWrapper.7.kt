package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.file.FileType
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class CoreWrapper {
    
    fun uploadUserImage(
        file: File,
        exceptionCallback: (Throwable) -> Unit,
        callback: (Unit) -> Unit,
    ) {
        // Each call gets its own scope, so no caller can cancel the upload.
        CoroutineScope(Dispatchers.IO).launch {
            // The catch below only sees errors from the use case flow; a throw from callback never
            // reaches exceptionCallback.
            uploadUserImageUseCase.execute(file)
                .catch {
                    withContext(Dispatchers.Main) {
                        exceptionCallback.invoke(it)
                    }
                }
                .collectLatest {
                    // collectLatest cancels this block if a newer value arrives first.
                    withContext(Dispatchers.Main) {
                        callback.invoke(it)
                    }
                }
        }
    }

    fun uploadUserStoreTicket(
        file: File,
        fileType: FileType,
        userStoreTicket: UserStoreTicket,
        exceptionCallback: ((Throwable) -> Unit)? = null,
        callback: (Unit) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uploadUserStoreTicketUseCase.execute(
                UserStoreTicketParameter(file, fileType, userStoreTicket)
            )
                .catch {
                    withContext(Dispatchers.Main) {
                        // With no exceptionCallback, an upstream error ends the flow silently.
                        exceptionCallback?.invoke(it)
                    }
                }
                .collectLatest {
                    withContext(Dispatchers.Main) {
                        callback.invoke(it)
                    }
                }
        }
    }

    /**
     * Both use cases must be assigned before either upload runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadUserImageUseCase: UseCase<File, Flow<Unit>>
    private lateinit var uploadUserStoreTicketUseCase: UseCase<UserStoreTicketParameter, Flow<Unit>>
}
