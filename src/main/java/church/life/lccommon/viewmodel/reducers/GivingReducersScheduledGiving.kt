/*
 * Handles scheduled gifts: beginLoadingScheduledGifts sets the loading flag, loadScheduledGifts
 * replaces the list and clears that flag, and deleteScheduledGift removes one gift from the cached
 * list.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.viewmodel.StateManager

internal fun StateManager.beginLoadingScheduledGifts() {
    state = state.copy(
        giving = state.giving.copy(
            isLoadingScheduledGifts = true
        )
    )
}

internal suspend fun StateManager.deleteScheduledGift(giftId: Long) {
    val result = givingRepository.deleteScheduledGift(giftId)
    if(result.isSuccess) state = state.copy(
        giving = state.giving.copy(
            scheduledGifts = state.giving.scheduledGifts
                .filterNot { it.id == result.getOrNull()?.data?.id }
        )
    )
    // A failed delete leaves state unchanged and throws the error to the caller.
    result.errorOrNull()?.also { throw it }
}

internal suspend fun loadScheduledGifts(
    stateManager: StateManager
) {
    val result = stateManager.givingRepository.getScheduledGifts()
    stateManager.state = stateManager.state.copy(
        giving = stateManager.state.giving.copy(
            isLoadingScheduledGifts = false,
            scheduledGifts = result.getOrNull()?.data ?: emptyList(),
            errorLoadingScheduledGifts = result.errorOrNull()
        )
    )
}
