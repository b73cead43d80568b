/*
 * Adapts an AppState flow into experiment strings by wrapping each downstream collector.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * EXPERIMENT: Flow that transforms AppState into experiment string
 */
internal class ExperimentFlow(
    private val upstream: Flow<AppState>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect starts a new upstream collection.
        upstream.collect(ExperimentMapCollector(collector))
    }
}
