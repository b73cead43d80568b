package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadServiceWeek
import church.life.lccommon.viewmodel.reducers.updateElapsed
import church.life.lccommon.viewmodel.reducers.updateServiceNow

/**
 * Forwards to the reducer of the same name, passing this view model's state manager.
 */
fun CommonViewModel.updateElapsed(seconds: Double) {
    updateElapsed(stateManager, seconds)
}

fun CommonViewModel.updateServiceNow() = updateServiceNow(stateManager)

suspend fun CommonViewModel.updateServiceWeek() = loadServiceWeek(stateManager)
