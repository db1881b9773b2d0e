/*
 * Recovers from a failed proposal lookup by id. A NullPointerException starts a catalog download
 * for the configured order and this id. Each value the download emits starts a fresh lookup, and
 * its result reaches callback on the main dispatcher. Failures of the download or of the repeated
 * lookup go through catchCatalogError. Any other original error reaches exceptionCallback directly
 * on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

internal class GetProposalByIdErrorHandler (
    private val wrapper: CoreWrapper,
    private val id: Long,
    private val exceptionCallback: ((Throwable) -> Unit),
    private val callback: (Proposal?) -> Unit,
){
    suspend operator fun invoke(error: Throwable){
        // A NullPointerException triggers a catalog download for this id; any other error goes to exceptionCallback
        if(error is NullPointerException){
            // Without an app configuration the original error is passed to
            // exceptionCallback.
            val appConfig = wrapper.appConfigurationLocalDataSource.getAppConfig()
                ?: return withContext(Dispatchers.Main) { exceptionCallback(error) }

            wrapper.downloadCatalogUseCase.execute(
                CatalogParameters(
                    order = appConfig.catalog,
                    proposalId = id
                )
            ).catch {
                catchCatalogError(
                    exceptionCallback = exceptionCallback,
                    error = it
                )
            }.collect{
                // The emitted catalog value is ignored. Each emission repeats the lookup, so a
                // download that emits twice calls callback twice.
                collectCatalog(
                    wrapper = wrapper,
                    id = id,
                    exceptionCallback = exceptionCallback,
                    callback = callback
                )
            }
        } else withContext(Dispatchers.Main){
            exceptionCallback(error)
        }
    }
}

/**
 * Reads the proposal again once the catalog for it has been downloaded.
 */
internal suspend fun collectCatalog(
    wrapper: CoreWrapper,
    id: Long,
    exceptionCallback: (Throwable) -> Unit,
    callback: (Proposal?) -> Unit,
) {
    // catch only covers errors from this flow's upstream, so an exception thrown inside callback
    // during collect is not caught here.
    wrapper.getProposalByIdUseCase.execute(id)
        .catch { catchCatalogError(exceptionCallback, it) }
        .collect { GetProposalByIdCallbackHandler(callback)(it) }
}

internal suspend fun catchCatalogError(exceptionCallback: (Throwable) -> Unit, error: Throwable) {
    withContext(Dispatchers.Main) { GetCatalogErrorNotifier(exceptionCallback, error)() }
}
