/*
 * Adapts an AppState flow into a flow of giving amounts by wrapping each downstream collector in
 * AmountMapCollector.
 */
package church.life.app.giving.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import church.life.lccommon.viewmodel.appstate.AppState

class AmountMap(
    private val upstream: Flow<AppState>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(AmountMapCollector(collector))
    }
}
