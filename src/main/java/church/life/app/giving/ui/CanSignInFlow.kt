/*
 * Turns a stream of giving states into a stream of sign-in flags. The state is only a trigger:
 * each state emits the fragment's current canSignIn value, so equal flags can repeat.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanSignInFlow(
    private val upstream: Flow<GivingState>,
    private val fragment: EnhancedGivingUniFormFragment
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection through a new collector.
        upstream.collect(CanSignInCollector(collector, fragment))
    }
}

internal fun Flow<GivingState>.canSignInMappedFlow(fragment: EnhancedGivingUniFormFragment): Flow<Boolean> =
    CanSignInFlow(this, fragment)
