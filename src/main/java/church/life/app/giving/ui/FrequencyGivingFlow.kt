/*
 * Cold flow of the selected giving frequency, built from an app-state flow. Each collector gets
 * its own upstream collection, and every app state yields one emission even when the frequency is
 * unchanged.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrequencyGivingFlow(private val upstream: Flow<AppState>) :
    Flow<GivingFrequency?> {
    override suspend fun collect(collector: FlowCollector<GivingFrequency?>) {
        upstream.collect(FrequencyGivingCollector(collector))
    }
}

internal fun Flow<AppState>.frequencyFlow(): Flow<GivingFrequency?> = FrequencyGivingFlow(this)
