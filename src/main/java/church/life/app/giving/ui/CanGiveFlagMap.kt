/*
 * Turns a GivingState flow into can-give flags taken from the baseline form fragment, so each
 * giving state triggers one fresh read.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.GivingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanGiveFlagMap(
    private val upstream: Flow<GivingState>,
    private val fragment: EnhancedGivingFormBaselineFragment
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CanGiveFlagMapCollector(collector, fragment))
    }
}
