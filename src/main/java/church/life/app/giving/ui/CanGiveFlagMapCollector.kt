package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads fragment.canGive at emit time, so that flag must be updated before the state arrives.
 */
class CanGiveFlagMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val fragment: EnhancedGivingFormBaselineFragment
) : FlowCollector<GivingState> {
    override suspend fun emit(value: GivingState) {
        // The giving state only triggers a re-check; the flag comes from the fragment.
        downstream.emit(fragment.canGive)
    }
}
