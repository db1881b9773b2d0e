package com.zenrezo.core

import com.zenrezo.core.data.local.catalog.CatalogLocalDataSource
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class CoreWrapper(private val coroutineScope: CoroutineScope,
    private val catalogLocalDataSource: CatalogLocalDataSource,
    private val getCommerceByIdUseCase: UseCase<Long, Flow<Commerce>>) {

    public fun getCenterWeb(callback: (String) -> Unit) {
        coroutineScope.launch {
            val result = catalogLocalDataSource.localDataSource[CatalogLocalDataSource.centerWebUrlKey]
            // If the key is absent, the callback is never invoked.
            if (null != result) {
                withContext(Dispatchers.Main) { callback(result) }
            }
        }
    }

    public fun getCommerceById(
        id: Long,
        exceptionCallback: ((Throwable) -> Unit)? = null,
        callback: (Commerce) -> Unit,
    ) {
        coroutineScope.launch {
            getCommerceByIdUseCase.invoke(id)
                .catch {
                    // Errors are reported on the main thread
                    withContext(Dispatchers.Main) {
                        // catch consumes the upstream error, so with no exceptionCallback the
                        // failure is dropped.
                        exceptionCallback?.invoke(it)
                    }
                }
                .collectLatest { data ->
                    withContext(Dispatchers.Main) {
                        // collectLatest cancels this delivery if a newer Commerce arrives first,
                        // so only the latest value is sure to reach the callback.
                        callback(data)
                    }
                }
        }
    }
}
