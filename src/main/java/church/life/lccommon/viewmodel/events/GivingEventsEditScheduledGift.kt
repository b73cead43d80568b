/*
 * Drives the edit-scheduled-gift screen: appearing starts an edit on the state manager for the
 * given gift, and disappearing stops it. Delete and save run their suspending state manager step
 * and turn the outcome into a Boolean.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.finishEditingScheduledGift
import church.life.lccommon.viewmodel.reducers.startEditingScheduledGift
import church.life.lccommon.viewmodel.reducers.stopEditingScheduledGift
import church.life.lccommon.viewmodel.reducers.deleteScheduledGift

fun CommonViewModel.onEditScheduleGiftAppear(scheduledGift: GivingScheduledGift) =
    stateManager.startEditingScheduledGift(scheduledGift)

fun CommonViewModel.onEditScheduleGiftDisappear() =
    stateManager.stopEditingScheduledGift()

// Delete a gift that's being edited; returns whether the deletion succeeded
suspend fun CommonViewModel.onDeleteEditingScheduledGift(giftId: Long): Boolean {
    // Returns true only when deleteScheduledGift finishes without throwing.
    return try {
        stateManager.deleteScheduledGift(giftId)
        true
    } catch (ex: ApiError) {
        MessageUtil.postError(ex)
        false
    } catch (_: Throwable) {
        false
    }
}

// Commit changes to a gift during editing; returns whether saving succeeded
suspend fun CommonViewModel.onSaveEditingScheduledGift(): Boolean {
    // Same pattern as deletion: success means finishEditingScheduledGift completed without
    // throwing.
    return try {
        stateManager.finishEditingScheduledGift()
        true
    } catch (ex: ApiError) {
        MessageUtil.postError(ex)
        false
    } catch (_: Throwable) {
        false
    }
}
