package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

internal class CanGiveMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<GivingState> {
    // Each giving state change re-reads the fragment's own canGive flag.
    override suspend fun emit(value: GivingState) {
        // The emitted state is ignored; the flag is whatever fragment.canGive holds when it
        // arrives.
        val canGive = fragment.canGive
        downstream.emit(canGive)
    }
}
