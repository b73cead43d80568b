/*
 * Extracts each app state's giving state, running the upstream once per collection through a
 * GivingStateMapCollector.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GivingStateFlow(
    private val upstream: Flow<AppState>
) : Flow<GivingState> {
    override suspend fun collect(collector: FlowCollector<GivingState>) {
        upstream.collect(GivingStateMapCollector(collector))
    }
}

/**
 * Returns giving states, not Booleans; chain canGiveMappedFlow to turn them into Booleans.
 */
internal fun Flow<AppState>.canGiveFlow(): Flow<GivingState> = GivingStateFlow(this)
