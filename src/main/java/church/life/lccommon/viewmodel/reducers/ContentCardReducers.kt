/*
 * Marks Braze content cards as viewed or dismissed. Each marker maps over the current card list,
 * copies only the matching cards with the flag set, and passes the full list to
 * updateContentCards. That function swaps the list into the state flow.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.viewmodel.StateManager
import kotlinx.coroutines.flow.update

/**
 * Cards match when their location string equals location.value. Cards in other locations pass
 * through unchanged.
 */
public fun StateManager.markAllCardsAsViewed(location: BrazeContentCardsLocation) {
  updateContentCards(
    state.contentCards.cards
      .map { card ->
        if (card.location == location.value) {
          card.copy(
            viewed = true,
          )
        } else {
          card
        }
      },
  )
}

/**
 * Every card with this id is marked. An unknown id still publishes an unchanged list.
 */
public fun StateManager.markCardAsDismissed(id: String) {
  updateContentCards(
    state.contentCards.cards.map { card ->
      if (card.id == id) {
        card.copy(
          dismissed = true,
        )
      } else {
        card
      }
    },
  )
}

public fun StateManager.markCardAsRead(id: String) {
  updateContentCards(
    state.contentCards.cards.map { card ->
      if (card.id == id) {
        card.copy(viewed = true)
      } else {
        card
      }
    },
  )
}

public fun StateManager.updateContentCards(data: List<BrazeContentCard>) {
  // update applies the copy to the flow's current value, changing only the cards and keeping other
  // fields.
  mutableStateFlow.update {
    it.copy(contentCards = it.contentCards.copy(cards = data))
  }
}
