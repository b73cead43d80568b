/*
 * Reads title, description and image URL from captioned-image and short-news Braze cards,
 * returning null for any other card type. Any Card can then be mapped to the app's
 * BrazeContentCard model. The mapper builds on the three getters and copies the remaining fields
 * straight from the Card.
 */
package church.life.app.extensions

import church.life.lccommon.model.braze.BrazeContentCard
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard

fun Card.getDescription(): String? {
    return when (this) {
        is CaptionedImageCard -> {
            this.description
        }

        is ShortNewsCard -> {
            this.description
        }

        else -> null
    }

}

fun Card.getImageUrl(): String? {
    return when (this) {
        is CaptionedImageCard -> {
            this.imageUrl
        }

        is ShortNewsCard -> {
            this.imageUrl
        }

        else -> null
    }

}


fun Card.getTitle(): String? {
    return when (this) {
        is CaptionedImageCard -> {
            this.title
        }

        is ShortNewsCard -> {
            this.title
        }

        else -> null
    }

}

fun Card.toBrazeContentCard(): BrazeContentCard {
    return BrazeContentCard(
        id = this.id,
        title = this.getTitle().toString(),
        description = this.getDescription().toString(),
        imageUrl = this.getImageUrl(),
        url = this.url,
        extras = this.extras,
        viewed = this.viewed,
        dismissableByUser = this.isDismissibleByUser,
        created = this.created,
        updated = this.updated,
        dismissed = this.isDismissed,
    )
}
