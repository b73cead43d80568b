/*
 * Converts a Braze captioned-image card, possibly null, into the app's banner ContentCard model.
 */
package church.life.app.extensions

import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import com.braze.models.cards.CaptionedImageCard

/**
 * A null card yields a banner with an empty title; button text takes the domain first, then the
 * button_text extra.
 */
fun ContentCard.Companion.from(card: CaptionedImageCard?): ContentCard = ContentCard(
    type = ContentCardType.BANNER,
    iconUrl = null,
    imageUrl = UrlSet.from(card?.imageUrl),
    titleText = card?.title ?: "",
    descriptionText = card?.description,
    buttonText = card?.domain ?: card?.extras?.get("button_text"),
    actionUrl = card?.url,
    textColor = null,
    parameters = emptyMap()
)
