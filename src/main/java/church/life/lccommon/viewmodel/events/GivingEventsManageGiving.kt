/*
 * Prepares the manage-giving screen: marks scheduled gifts as loading, refreshes funds and
 * frequencies, then suspends until the scheduled gifts load.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.beginLoadingScheduledGifts
import church.life.lccommon.viewmodel.reducers.loadScheduledGifts

suspend fun CommonViewModel.onManageGivingAppear() {
    stateManager.beginLoadingScheduledGifts()

    refreshGivingFunds(false)
    refreshGivingFrequencies(false)

    loadScheduledGifts(stateManager)
}
