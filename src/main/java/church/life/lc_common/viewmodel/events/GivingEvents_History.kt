/*
 * Forwards the page requested by the giving history screen to the loadGivingHistory reducer.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.loadGivingHistory

suspend fun CommonViewModel.onGivingHistoryScreenAppear(page: Int) {
    stateManager.loadGivingHistory(page)
}
