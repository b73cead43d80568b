/*
 * Handles content card interactions from the UI. The dismiss, read and mark-all actions each
 * update local state first, then report to ContentCardsUtil, then send a tracking event, in that
 * order. Banner cards also forward impressions and clicks to the banners repository, keyed by
 * their ID parameter.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.ContentCardsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.markAllCardsAsViewed
import church.life.lccommon.viewmodel.reducers.markCardAsDismissed
import church.life.lccommon.viewmodel.reducers.markCardAsRead
import church.life.lccommon.viewmodel.reducers.updateContentCards

/**
 * The same card ID goes to state and to ContentCardsUtil. The dismissal is tracked with the card's
 * ID, title, description and URL as parameters.
 */
fun CommonViewModel.dismissContentCard(card: BrazeContentCard) {
    stateManager.markCardAsDismissed(card.id)

    ContentCardsUtil.markCardAsDismissed(card.id)
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.DISMISSED,
        TrackingScreen.MESSAGE_INBOX,
        null,
        parameters = mapOf(
            TrackingParameter.ID to card.id,
            TrackingParameter.TITLE to card.title,
            TrackingParameter.DESCRIPTION to card.description,
            TrackingParameter.URL to card.url,
        )
    )
}

/**
 * Marks every card for the given location. Unlike the single-card handlers, the tracking event
 * carries a fixed label and no card parameters.
 */
fun CommonViewModel.markAllCardsAsViewed(location: BrazeContentCardsLocation) {
    stateManager.markAllCardsAsViewed(location)

    ContentCardsUtil.markAllCardsAsRead(location)
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.MESSAGE_INBOX,
        "Mark all as read"
    )
}

/**
 * Records a tap as a read. The card ID goes to state and to ContentCardsUtil, and tracking uses
 * the TAPPED action with the card's fields.
 */
fun CommonViewModel.markContentCardAsViewed(card: BrazeContentCard) {
    stateManager.markCardAsRead(card.id)

    ContentCardsUtil.markCardAsRead(card.id)
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.MESSAGE_INBOX,
        null,
        parameters = mapOf(
            TrackingParameter.ID to card.id,
            TrackingParameter.TITLE to card.title,
            TrackingParameter.DESCRIPTION to card.description,
            TrackingParameter.URL to card.url,
        )
    )
}

/**
 * Only banners report impressions. A missing or null ID parameter skips the call.
 */
internal suspend fun CommonViewModel.onContentCardAppear(card: ContentCard) {
    if (card.type == ContentCardType.BANNER) {
        card.parameters[TrackingParameter.ID]?.let {
            stateManager.bannersRepository.notifyImpression(it)
        }
    }
}

/**
 * Tracks every tap whatever the card type, then reports a click to the banners repository only for
 * banners that carry an ID parameter.
 */
internal suspend fun CommonViewModel.onContentCardTap(
    screen: TrackingScreen,
    card: ContentCard,
    section: String?,
) {
    // The fixed section, type, title and URL entries are merged with card.parameters. On a
    // duplicate key the card's own value wins, because Map plus keeps the right-hand entry.
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        screen,
        card.buttonText,
        parameters = mapOf(
            TrackingParameter.SECTION to section,
            TrackingParameter.TYPE to card.type.name,
            TrackingParameter.TITLE to card.titleText,
            TrackingParameter.URL to card.actionUrl,
        ) + card.parameters
    )

    if (card.type == ContentCardType.BANNER) {
        card.parameters[TrackingParameter.ID]?.let {
            stateManager.bannersRepository.notifyClick(it)
        }
    }
}

/**
 * Forwards the received card list to the state manager's content card reducer.
 */
fun CommonViewModel.updateContentCards(cards: List<BrazeContentCard>) {
    stateManager.updateContentCards(cards)
}
