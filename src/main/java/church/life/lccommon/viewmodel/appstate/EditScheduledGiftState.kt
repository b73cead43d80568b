/*
 * Carries the scheduled gift being edited; it has no default.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.network.giving.model.GivingScheduledGift

data class EditScheduledGiftState(
    val scheduledGift: GivingScheduledGift
)
