/*
 * Selects cards whose "app_locations" extra equals a location's value, and gives Composables read
 * access to the view model's flows. getCardsFor returns cards only for locations in
 * locationsWithActiveCards. getContentCardsFor keeps captioned image cards and converts them to
 * ContentCard. sortedWhere orders a location's cards by their "order" extra.
 */
@file:JvmName("BrazeContentCardsViewModelKt")

package church.life.app.common.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.extensions.from
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.content.ContentCard
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card

/**
 * Returns null when the list is empty or no card matches.
 */
fun List<Card>.firstWhere(location: BrazeContentCardsLocation): Card? {
    for (element in this) {
        if (element.extras["app_locations"] == location.value) return element
    }
    return null
}

@Composable
fun BrazeContentCardsViewModel.getCardsFor(location: BrazeContentCardsLocation): List<Card> {
    // Collecting here recomposes the caller when the active locations change; allCards is
    // collected only while the location is active.
    val locations = locationsWithActiveCards.collectAsStateWithLifecycle().value
    return when {
        locations.contains(location) -> allCards.collectAsStateWithLifecycle().value.where(location)
        else -> listOf()
    }
}

@Composable
fun BrazeContentCardsViewModel.getContentCardsFor(
    location: BrazeContentCardsLocation,
    isPlural: Boolean = true,
): List<ContentCard> {
    // When isPlural is false, the result is always empty.
    return if (isPlural) {
        getCardsFor(location).filterIsInstance<CaptionedImageCard>().map { ContentCard.from(it) }
    } else {
        listOf()
    }
}

// Cards with a numeric "order" come first, one random card per order value in ascending order,
// followed by the cards without an order, newest first.
fun List<Card>.sortedWhere(location: BrazeContentCardsLocation): List<Card> {
    val allCardsForLocation = this.where(location)
    // The priority is the first space-separated token of "order". For example, orders "2 x", "1"
    // and "2" give [the "1" card, one random pick of the two "2" cards]. A card whose order is
    // present but doesn't start with an integer is in neither part.
    return allCardsForLocation.mapNotNull { card: Card ->
        card.extras["order"]?.split(" ")?.firstOrNull()?.toIntOrNull()?.let { priority -> priority to card }
    }.groupBy({ it.first }, { it.second }).toSortedMap().values.map { items ->
        items.random()
    } + allCardsForLocation.filter { card -> card.extras["order"].isNullOrEmpty() }.sortedWith(
        compareByDescending { card -> card.created },
    )
}

fun List<Card>.where(location: BrazeContentCardsLocation): List<Card> {
    return this.filter { it.extras["app_locations"] == location.value }
}
