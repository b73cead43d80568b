package church.life.app.giving.ui

import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each state's giving amount downstream, passing null through unchanged.
 */
internal class AmountMapCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val amount = value.giving.amount
        downstream.emit(amount)
    }
}
