/*
 * Forwards content-card read and dismiss requests to handlers installed elsewhere. Each call does
 * nothing while its handler is null.
 */
package church.life.lccommon.utils

import church.life.lccommon.model.BrazeContentCardsLocation

object ContentCardsUtil {
    /**
     * Volatile, so a handler set on one thread is seen by callers running on other threads.
     */
    @Volatile
    var markAllCardsAsReadHandler: ((BrazeContentCardsLocation) -> Unit)? = null
    @Volatile
    var markCardAsDismissedHandler: ((String) -> Unit)? = null
    @Volatile
    var markCardAsReadHandler: ((String) -> Unit)? = null

    fun markAllCardsAsRead(location: BrazeContentCardsLocation) {
        markAllCardsAsReadHandler?.invoke(location)
    }

    fun markCardAsDismissed(cardId: String) {
        markCardAsDismissedHandler?.invoke(cardId)
    }

    fun markCardAsRead(cardId: String) {
        markCardAsReadHandler?.invoke(cardId)
    }
}
