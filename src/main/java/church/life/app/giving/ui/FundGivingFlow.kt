/*
 * Cold flow of the selected giving fund, built from an app-state flow. Each collector starts its
 * own upstream collection, and each app state yields one emission, repeats included.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FundGivingFlow(private val upstream: Flow<AppState>) : Flow<GivingFund?> {
    override suspend fun collect(collector: FlowCollector<GivingFund?>) {
        upstream.collect(FundGivingCollector(collector))
    }
}

internal fun Flow<AppState>.fundFlow(): Flow<GivingFund?> = FundGivingFlow(this)
