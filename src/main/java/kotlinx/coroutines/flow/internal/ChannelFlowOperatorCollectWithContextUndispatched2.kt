/*
 * Passes the collector straight to h and suspends until that call returns.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched2(collector: FlowCollector<T>) {
    h(collector)
}
