/*
 * Collects the mandatory-field check and routes each emitted result: true calls successCallback,
 * false reports USER_NOT_COMPLETE through callback.
 */
package com.zenrezo.core

internal suspend fun CoreWrapper.checkNecessaryDataCollect(
    successCallback: (Unit) -> Unit,
    callback: (CoreWrapper.checkNecessaryDataResult) -> Unit,
) {
    // Nothing switches dispatchers here, so both callbacks run in the collector's coroutine
    // context.
    checkUserDataMandatoryFieldCompleteUseCase.execute(Unit).collect { data ->
        if (data) {
            successCallback.invoke(Unit)
        } else {
            callback.invoke(CoreWrapper.checkNecessaryDataResult.USER_NOT_COMPLETE)
        }
    }
}
