/*
 * Turns each app state into an isStartDateFuture and startDate pair, giving a cold flow that
 * ProcessDateCollector displays.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate

class ProcessDateFlow(private val stateFlow: Flow<AppState>) : Flow<Pair<Boolean, LocalDate?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, LocalDate?>>) = stateFlow.collect {
        // Emits for every state, even when these giving fields have not changed.
        collector.emit(it.giving.isStartDateFuture to it.giving.startDate)
    }
}

fun Flow<AppState>.processDateFlow(): Flow<Pair<Boolean, LocalDate?>> = ProcessDateFlow(this)
