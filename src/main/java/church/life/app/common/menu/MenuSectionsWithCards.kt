/*
 * Renders a scrollable menu of titled sections, each holding a stack of tappable cards.
 * MenuSectionsWithCards lays out the sections lazily and hands each section's card list to
 * MenuCards. MenuCards wraps every card in ItemCard, showing a title, an optional body line and a
 * trailing chevron. All colors, type styles and the section width are read from LifeChurchTheme,
 * so callers must compose this inside that theme, as the preview does.
 */
package church.life.app.common.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

@Composable
fun MenuSectionsWithCards(
    modifier: Modifier = Modifier,
    sections: List<MenuSectionWithCards>,
) {
    // Outer padding and the gap between sections are both 16dp. Centering horizontally matters
    // because each section gets a fixed theme width that can be narrower than the list.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No key lambda is passed, so sections are identified by their position in the list. Each
        // one is a column pinned to maxContentWidth.
        items(sections) { section ->
            Column(
                modifier = Modifier
                    .width(LifeChurchTheme.dimensions.maxContentWidth),
            ) {
                // Only the displayed header is upper-cased; the section's titleText itself is left
                // unchanged.
                Text(
                    text = section.titleText.uppercase(),
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.subhead,
                )
                // The 8dp gap separates the header from the first card.
                Spacer(modifier = Modifier.height(8.dp))
                MenuCards(modifier = Modifier.fillMaxWidth(), cards = section.cards)
            }
        }
    }
}

@Composable
private fun MenuCards(
    modifier: Modifier = Modifier,
    cards: List<MenuSectionWithCards.Card>,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ItemCard gets each card's index together with cards.size, giving it both the card's
        // place and the group size. For example, the second card of a preview section gets index 1
        // and count 2.
        cards.forEachIndexed { index, card ->
            ItemCard(
                index = index,
                count = cards.size,
                modifier = Modifier.fillMaxWidth(),
                onClick = card.onClick,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // weight(1f) gives the text column all the width left after the 24dp icon and
                    // the 16dp spacing. Long titles therefore wrap instead of pushing the chevron
                    // out of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(
                            text = card.titleText,
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.W600),
                        )
                        // When bodyText is null, no second Text is emitted and the card shows only
                        // its title line.
                        card.bodyText?.let {
                            Text(
                                text = it,
                                color = LifeChurchTheme.colors.text.secondary,
                                style = LifeChurchTheme.typography.footnote,
                            )
                        }
                    }
                    // With a null contentDescription, accessibility services treat the chevron as
                    // decoration; the card's text carries the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_right_chevron_carrot),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = LifeChurchTheme.colors.icons.secondary,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun MenuSectionsPreview() {
    // The theme wrapper is required because every color, style and dimension used above is read
    // from LifeChurchTheme.
    LifeChurchTheme {
        // The sample data has two sections with two cards each, and every card has an empty click
        // handler.
        MenuSectionsWithCards(
            sections = listOf(
                MenuSectionWithCards(
                    titleText = "Services",
                    cards = listOf(
                        MenuSectionWithCards.Card(
                            titleText = "Now Streaming",
                            bodyText = "10:30 am Service",
                            onClick = {},
                        ),
                        MenuSectionWithCards.Card(
                            titleText = "Watch Previous Week",
                            bodyText = "Hit pause to take notes",
                            onClick = {},
                        ),
                    )
                ),
                MenuSectionWithCards(
                    titleText = "About",
                    cards = listOf(
                        MenuSectionWithCards.Card(
                            titleText = "Visitor Guide",
                            bodyText = "What to expect",
                            onClick = {},
                        ),
                        MenuSectionWithCards.Card(
                            titleText = "About Us",
                            bodyText = "Our values and history",
                            onClick = {},
                        ),
                    )
                )
            )
        )
    }
}
