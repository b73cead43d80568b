/*
 * Maps each AppState to its giving button title and emits it downstream unchanged, without
 * filtering out repeated titles.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

class AppStateToGiveButtonTitleCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        return collector.emit(value.giving.giveOrScheduleButtonTitle)
    }
}
