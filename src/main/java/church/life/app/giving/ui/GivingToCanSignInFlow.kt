/*
 * Maps a GivingState flow to Boolean sign-in flags, where each upstream emission makes
 * GivingToCanSignInCollector read the fragment's canSignIn regardless of the state's contents.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GivingToCanSignInFlow(
    private val upstream: Flow<GivingState>,
    private val fragment: EnhancedGivingFormBaselineFragment,
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(GivingToCanSignInCollector(collector, fragment))
    }
}
