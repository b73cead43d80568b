/*
 * Cold flow of the give button's title, built from an app-state flow. Each collector gets its own
 * upstream collection, and unchanged titles are emitted again.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GivingButtonTitleGivingFlow(private val upstream: Flow<AppState>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(GivingButtonTitleGivingCollector(collector))
    }
}

internal fun Flow<AppState>.givingButtonTitleFlow(): Flow<String> = GivingButtonTitleGivingFlow(this)
