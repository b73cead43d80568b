/*
 * Renders one Braze content card for a location inside a Compose Box. It reads two view-model
 * flows with lifecycle awareness, so it recomposes when either the active-location set or the card
 * list changes. The card comes from firstWhere(location), and its styling keeps only the rounded
 * corners.
 */
package church.life.app.common.contentCard

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.common.viewmodel.firstWhere
import church.life.lccommon.model.BrazeContentCardsLocation

import com.braze.jetpackcompose.contentcards.cards.ContentCard
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.braze.models.cards.Card

/**
 * Shows the first Braze content card for [location], but only while that location has active cards.
 *
 * @param clickHandler Invoked when the card is clicked; the click is not marked as handled.
 */
@Composable
fun BrazeContentCardView(
    modifier: Modifier = Modifier,
    contentCardsViewModel: BrazeContentCardsViewModel,
    location: BrazeContentCardsLocation,
    clickHandler: () -> Unit,
) {
    val activeCards = contentCardsViewModel.locationsWithActiveCards.collectAsStateWithLifecycle().value
    val cards = contentCardsViewModel.allCards.collectAsStateWithLifecycle().value

    val hasActiveCard = activeCards.contains(location)
    val card = cards.firstWhere(location)

    // Both checks must pass: a card found for an inactive location, or an active location with no
    // card, leaves an empty composition.
    if (hasActiveCard && card != null) {
        Box(modifier = modifier) {
            // Keyed on clickHandler, so the callback object is rebuilt only when a different
            // handler is passed in.
            val loggingCallback: (Card) -> Boolean = remember(clickHandler) {
                {
                    clickHandler()
                    false
                }
            }

            // With transparent colours and zero sizes, the only visible styling is the 12.dp
            // corner radius.
            val cardStyling = ContentCardStyling(
                unreadIndicatorColor = Color.Transparent,
                shadowColor = Color.Transparent,
                shadowRadius = 0.dp,
                cornerRadius = 12.dp,
                borderColor = Color.Transparent,
                borderSize = 0.dp
            )
            ContentCard(
                card,
                loggingCallback,
                cardStyling
            )
        }
    }
}
