/*
 * Unwraps each app state to its giving part and passes it on, one emission per app state, with no
 * filtering of repeats.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

internal class CanSignInGivingCollector(private val downstream: FlowCollector<GivingState>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving)
    }
}
