/*
 * Maps giving state updates to Booleans; each collection feeds the upstream into a
 * CanGiveMapCollector, which ignores the state's contents and emits the fragment's canGive flag on
 * every update.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanGiveFlow(
    private val upstream: Flow<GivingState>,
    private val fragment: EnhancedGivingUniFormFragment
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CanGiveMapCollector(collector, fragment))
    }
}

internal fun Flow<GivingState>.canGiveMappedFlow(fragment: EnhancedGivingUniFormFragment): Flow<Boolean> =
    CanGiveFlow(this, fragment)
