/*
 * Turns a stream of app states into nullable giving campuses; each collect runs the upstream once
 * through a CampusMapCollector that wraps the caller's collector.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CampusFlow(
    private val upstream: Flow<AppState>
) : Flow<GivingCampus?> {
    override suspend fun collect(collector: FlowCollector<GivingCampus?>) {
        upstream.collect(CampusMapCollector(collector))
    }
}

internal fun Flow<AppState>.campusFlow(): Flow<GivingCampus?> = CampusFlow(this)
