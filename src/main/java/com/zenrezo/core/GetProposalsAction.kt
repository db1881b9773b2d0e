/*
 * Runs the proposals query with the showHideInHome flag. Each emitted list goes to callback and
 * any upstream error goes to exceptionCallback, both on the main dispatcher through the two
 * handlers.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class GetProposalsAction (
    private val wrapper: CoreWrapper,
    private val showHideInHome: Boolean,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Proposal>) -> Unit,
){
    suspend operator fun invoke(){

        // Both handlers are built once per invocation and reused for every emission.
        val errorHandler = GetProposalsErrorHandler(exceptionCallback)
        val callbackHandler = GetProposalsCallbackHandler(callback)

        wrapper.getProposalsUseCase
            .execute(showHideInHome)
            .catch {
                errorHandler(error = it)
            }.collect{
                callbackHandler(proposals = it)
            }

    }
}
