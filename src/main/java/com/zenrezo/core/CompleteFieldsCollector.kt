/*
 * Runs the mandatory-field check use case and hands each emitted Boolean to the callback, while an
 * upstream error goes to the optional exception callback.
 */
package com.zenrezo.core

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun CoreWrapper.collectCompleteFieldsResult(exceptionCallback: ((Throwable) -> Unit)?, callback: (Boolean) -> Unit) {
            checkUserDataMandatoryFieldCompleteUseCase.execute(Unit)
                .catch { error ->
                    handleCompleteFieldsEmitError(error, exceptionCallback)
                }
                .collect { value ->
                    handleCompleteFieldsResult(value, callback)
                }
        }
