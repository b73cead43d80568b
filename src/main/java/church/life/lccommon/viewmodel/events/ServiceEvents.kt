/*
 * Thin wrappers that forward service timing events to stateManager reducers: elapsed seconds, the
 * current service moment, and a suspending load of the service week.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadServiceWeek
import church.life.lccommon.viewmodel.reducers.updateElapsed
import church.life.lccommon.viewmodel.reducers.updateServiceNow

fun CommonViewModel.updateElapsed(seconds: Double) {
    stateManager.updateElapsed(seconds)
}

fun CommonViewModel.updateServiceNow() = stateManager.updateServiceNow()

suspend fun CommonViewModel.updateServiceWeek() = stateManager.loadServiceWeek()
