/*
 * Exposes an AppState flow as a flow of selected funds, where each collect call collects upstream
 * once and maps every state through AppStateToFundCollector.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStateToFundFlow(
    private val upstream: Flow<AppState>
) : Flow<GivingFund?> {
    override suspend fun collect(
        collector: FlowCollector<GivingFund?>
    ) {
        upstream.collect(AppStateToFundCollector(collector))
    }
}
