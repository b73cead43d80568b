// Stands in for Braze's Jetpack Compose ContentCard (com.braze:android-sdk-jetpack-compose), which
// no registry serves: shows the card's title and description in the given shape and reports taps;
// a tap the handler leaves unhandled opens the card's url.
package com.braze.jetpackcompose.contentcards.cards

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

@Composable
fun ContentCard(card: Card, onCardClicked: ((Card) -> Boolean)? = null, style: ContentCardStyling = ContentCardStyling()) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(style.cornerRadius)
    // Only these three card types show any text, and no image is drawn; the real composable also
    // shows the images of captioned-image and short-news cards.
    val (title, description) = when (card) {
        is CaptionedImageCard -> card.title to card.description
        is ShortNewsCard -> card.title to card.description
        is TextAnnouncementCard -> card.title to card.description
        else -> null to null
    }
    Column(
        Modifier.clip(shape).border(style.borderSize, style.borderColor, shape)
            .clickable {
                if (onCardClicked?.invoke(card) != true) {
                    card.url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                }
            }
            .padding(16.dp),
    ) {
        title?.let { Text(it) }
        description?.let { Text(it) }
    }
}
