package church.life.app.giving.ui

import church.life.lc_common.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits giving.amount for every AppState, repeated values included.
 */
class AmountMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving.amount)
    }
}
