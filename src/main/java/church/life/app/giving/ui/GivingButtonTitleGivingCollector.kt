/*
 * Takes the give-or-schedule button title from each app state's giving part and forwards it, one
 * emission per state.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class GivingButtonTitleGivingCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving.giveOrScheduleButtonTitle)
    }
}
