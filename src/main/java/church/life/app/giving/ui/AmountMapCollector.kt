package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits giving.amount for every AppState, repeated values included, passing null through
 * unchanged.
 */
class AmountMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val amount = value.giving.amount
        downstream.emit(amount)
    }
}
