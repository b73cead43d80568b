/*
 * Turns an AppState flow into a flow of give-or-schedule button titles by collecting upstream with
 * a new AppStateToGiveButtonTitleCollector for each subscriber.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStateToGiveButtonTitleFlow(
    private val upstream: Flow<AppState>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppStateToGiveButtonTitleCollector(collector))
    }
}
