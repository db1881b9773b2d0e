/*
 * Runs a flow for a view model while tracking its loading state, timing and errors. `execute` sets
 * `isLoading` around the collection and logs elapsed milliseconds. It wraps each value or upstream
 * exception in a `Result`, then passes values to `onSuccess` and errors to `onFailure` or
 * `_errors`. It must be called from a coroutine that may touch `LiveData.value`, which means the
 * main thread.
 */
package com.zenrezo.core

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

open class BaseViewModel: ViewModel() {
    /**
     * Shared by every `execute` call, so the first flow to complete clears it even while others
     * still run.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * With no replay or buffer, an emit while nothing collects is dropped.
     */
    private val _errors = MutableSharedFlow<Throwable>()

    suspend fun <R> Flow<R>.execute(
            onSuccess: (suspend (R) -> Unit)? = null,
            onFailure: ((Throwable) -> Boolean)? = null
    ) {
        val startTime = System.currentTimeMillis()
        // Logging is done on the view model, not on the flow or its collector
        onStart {
            this@BaseViewModel.d("onStart after ${System.currentTimeMillis() - startTime}ms.")
            isLoading.value = true
        }.onCompletion {
            this@BaseViewModel.d("onCompletion after ${System.currentTimeMillis() - startTime}ms.")
            isLoading.value = false
        }.map {
            // `catch` only sees upstream exceptions, so a throw from `onSuccess` in `collect`
            // escapes unwrapped.
            Result.success(it)
        }.catch { t: Throwable ->
            emit(Result.failure(t))
        }.collect { result: Result<R> ->
            result.onSuccess {
                if (it is Iterable<*>) {
                    it.forEach { item ->
                        this@BaseViewModel.d("onSuccess: $item")
                    }
                    this@BaseViewModel.d("onSuccess ${it.count()} items after ${System.currentTimeMillis() - startTime}ms.")
                } else {
                    this@BaseViewModel.d("onSuccess: $it after ${System.currentTimeMillis() - startTime}ms.")
                }
                onSuccess?.invoke(it)
            }
            result.exceptionOrNull()?.let {
                this@BaseViewModel.e("onFailure after ${System.currentTimeMillis() - startTime}ms.", it)
                // Only a true result marks the error handled; a null callback or false sends it to
                // `_errors`.
                if (onFailure?.invoke(it) != true) {
                    _errors.emit(it)
                }
            }
        }
    }
}

// Log lines of the view models, tagged with the class that writes them.
private fun Any.d(message: String) = Log.d(javaClass.simpleName, message)

private fun Any.e(message: String, throwable: Throwable) = Log.e(javaClass.simpleName, message, throwable)
