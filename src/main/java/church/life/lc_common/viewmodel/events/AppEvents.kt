/*
 * On resume, calls beginLoadingLocations and then loadLocations without forcing a refresh,
 * strictly in that order.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.beginLoadingLocations
import church.life.lc_common.viewmodel.reducers.loadLocations

suspend fun CommonViewModel.onAppResume() {
    stateManager.beginLoadingLocations()
    stateManager.loadLocations(
        forceRefresh = false
    )
}
