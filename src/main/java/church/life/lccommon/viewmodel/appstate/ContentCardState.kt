/*
 * Holds content cards and derives the message inbox view from them: cards at the inbox location
 * that are not dismissed and were created within the last 30 days, newest first, plus a flag for
 * whether any of those is unread.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock

data class ContentCardState(
    val cards: List<BrazeContentCard> = emptyList()
) {
    val messageInboxCards: List<BrazeContentCard> get() =
        cards
            .filter { it.location == BrazeContentCardsLocation.MESSAGE_INBOX.value }
            .filter { !it.isDismissed }
            .filter {
                // The cutoff is recomputed for each card on every access, so a card created 31
                // days ago in epoch milliseconds drops out.
                val d = Clock.System.now().minus(30.toDuration(DurationUnit.DAYS))
                it.createdAt > d.toEpochMilliseconds()
            }
            .sortedByDescending { it.createdAt }
    val showUnreadMessageInboxIndicator: Boolean get() = messageInboxCards
        .any { it.isUnread }
}
