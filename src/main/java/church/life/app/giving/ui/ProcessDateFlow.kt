package church.life.app.giving.ui

import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import v.c.i

class ProcessDateFlow(private val stateFlow: Flow<AppState>) : Flow<Pair<Boolean, i?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, i?>>) = stateFlow.collect {
        // Pairs the future flag with the start date; the collector reads the date only when the
        // flag is true.
        collector.emit(it.giving.isStartDateFuture to it.giving.startDate)
    }
}
