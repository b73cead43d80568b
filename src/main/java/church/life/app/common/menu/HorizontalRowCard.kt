/*
 * Draws one tappable card row by passing index, count, padding, alignment, disabled state and the
 * card's own click handler to ItemCard, then filling its content with an optional icon and a title
 * and subtitle row that ends in a right-arrow drawable. The preview builds three sample contents
 * and draws them stacked in a Column under the app theme, all disabled.
 */
package church.life.app.common.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.IconFromUrlSet
import church.life.app.model.HorizontalRowCardContent
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

/**
 * index and count go to ItemCard unchanged, so a caller drawing a list passes each item's position
 * and the list size.
 */
@Composable
fun HorizontalRowCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    selected: Boolean = true,
    card: HorizontalRowCardContent,
    isDisabled: Boolean = false
) =
    ItemCard(
        modifier = modifier,
        index = index,
        count = count,
        isDisabled = isDisabled,
        onClick = card.onClick,
        contentPadding = contentPadding,
        horizontalAlignment = horizontalAlignment,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Copying the property to a local lets the null check smart-cast it to a non-null
                // UrlSet for IconFromUrlSet.
                val leftSlot = card.leftSlot
                if (leftSlot != null) {
                    // With no leftSlot no Box is emitted, so the subtitle row starts at the row's
                    // left edge without this 16dp start padding.
                    Box(modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp)) {
                        // The icon uses the same isDisabled flag as the text row, so both switch
                        // to the disabled look together.
                        IconFromUrlSet(
                            urlset = leftSlot,
                            imageBoxSize = 32,
                            imageBoxPadding = 0,
                            shouldUseDisabledColor = isDisabled
                        )
                    }
                }
                LCSubtitleRow(
                    title = card.title,
                    subtitle = card.subtitle,
                    icon = R.drawable.lc_arrow_right,
                    disabled = isDisabled,
                )

            }
        }
    )

@Preview
@Composable
fun HorizontalRowCardPreview() {
    val image = UrlSet.fromImageName("graph.sparkle")

    // The three items cover a title alone, a short subtitle and a subtitle twice as long.
    val listOf = listOf<HorizontalRowCardContent>(
        HorizontalRowCardContent(title = "This is a headline", leftSlot = image, onClick = {}),
    HorizontalRowCardContent(title = "This is a headline", subtitle = "Sed ut perspiciatis unde omnis iste natus error s", leftSlot = image, onClick = {}),
    HorizontalRowCardContent(title = "This is a headline", subtitle = "Sed ut perspiciatis unde omnis iste natus error s Sed ut perspiciatis unde omnis iste natus error s", leftSlot = image, onClick = {}),
    )
    LifeChurchTheme {
        Column {
            // forEachIndexed gives indexes 0, 1 and 2, each drawn with count 3.
            listOf.forEachIndexed { index, item ->
                HorizontalRowCard(index = index, count = listOf.size, card = item, isDisabled = true)
            }
        }
    }
}
