/*
 * Connects Braze content cards to the shared app state and marks cached cards as read or
 * dismissed. update registers one long-lived subscriber and then asks Braze to refresh. Refreshed
 * cards arrive through the subscriber, are converted and are stored in AppViewModel. destroy
 * removes that same subscriber instance. The marking methods change Braze's cached card objects
 * directly and do nothing when the cache or the card is absent.
 */
package church.life.app.util

import android.app.Activity
import church.life.app.extensions.toBrazeContentCard
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.viewmodel.events.updateContentCards
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card

object BrazeContentCardsUtil {

    private fun onContentCardsUpdated(event: ContentCardsUpdatedEvent) {
        AppViewModel.model.updateContentCards(event.allCards.map { it.toBrazeContentCard() })
    }

    private val contentCardsSubscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
        onContentCardsUpdated(event)
    }

    fun destroy(activity: Activity) {
        Braze.getInstance(activity).removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent::class.java)
    }

    fun markAllCardsAsRead(activity: Activity, location: BrazeContentCardsLocation) {
        // Only cards whose app_locations extra equals the location's value are marked; cards
        // without that extra are skipped.
        Braze.getInstance(activity).getCachedContentCards()?.let { cachedContentCards ->
            cachedContentCards.filter { cachedContentCard ->
                cachedContentCard.extras["app_locations"] == location.value
            }.forEach { cachedContentCard ->
                cachedContentCard.viewed = true
            }
        }
    }

    private fun getCachedContentCard(activity: Activity, cardId: String): Card? {
        return Braze.getInstance(activity).getCachedContentCards()?.firstOrNull { cachedContentCard ->
            cachedContentCard.id == cardId
        }
    }

    fun markCardAsDismissed(activity: Activity, cardId: String) {
        val cachedContentCard = getCachedContentCard(activity, cardId)
        cachedContentCard?.isDismissed = true
    }

    fun markCardAsRead(activity: Activity, cardId: String) {
        val cachedContentCard = getCachedContentCard(activity, cardId)
        cachedContentCard?.viewed = true
    }

    fun update(activity: Activity) {
        val braze = Braze.getInstance(activity)
        // The subscriber is registered before the refresh request, so the refreshed cards are
        // delivered through onContentCardsUpdated.
        braze.subscribeToContentCardsUpdates(contentCardsSubscriber)
        braze.requestContentCardsRefresh()
    }

}
