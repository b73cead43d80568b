package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the flag once per upstream state, repeats of the same value included; nothing filters
 * duplicates.
 */
class GivingToCanSignInCollector(
    private val collector: FlowCollector<Boolean>,
    private val fragment: EnhancedGivingFormBaselineFragment,
): FlowCollector<GivingState> {
    // Each giving state change only triggers a fresh read of the fragment's sign-in flag.
    override suspend fun emit(value: GivingState) {
        return collector.emit(fragment.canSignIn)
    }
}
