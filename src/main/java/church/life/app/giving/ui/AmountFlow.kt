/*
 * Turns a stream of app states into nullable strings; each collect runs the upstream once through
 * an AmountMapCollector wrapping the caller's collector.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AmountFlow(
    private val upstream: Flow<AppState>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(AmountMapCollector(collector))
    }
}

internal fun Flow<AppState>.amountFlow(): Flow<String?> = AmountFlow(this)
