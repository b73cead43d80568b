package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

internal class CanSignInCollector(
    private val downstream: FlowCollector<Boolean>,
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<GivingState> {
    // The giving state only triggers a re-check; the value comes from the fragment.
    override suspend fun emit(value: GivingState) {
        // canSignIn is read when a giving state arrives, so a change to it alone produces no
        // emission.
        downstream.emit(fragment.canSignIn)
    }
}
