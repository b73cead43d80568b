/*
 * Draws a card that stands alone or sits in a vertical stack, rounding only the stack's outer
 * corners and drawing a separator under every card except the last. The position-based overload
 * turns TOP, INNER and BOTTOM into indices 0, 1 and 2 of a three-card group, and SINGLE into a
 * one-card group. It then hands off to the index-based overload, which does all the drawing. The
 * elevation value only sets the corner radius.
 */
package church.life.app.common.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun ItemCard(
    modifier: Modifier = Modifier,
    position: ItemCardPosition = ItemCardPosition.SINGLE,
    onClick: (() -> Unit)? = null,
    elevation: Dp = 10.dp,
    dividerType: DividerType = DividerType.DEFAULT,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    backgroundColor: Color = LifeChurchTheme.colors.canvas.primary,
    content: @Composable ColumnScope.() -> Unit,
) {
    // SINGLE falls through to index 0. With a count of 1, that card is both first and last, so all
    // four corners round and no divider is drawn.
    val index: Int = when (position) {
        ItemCardPosition.TOP -> 0
        ItemCardPosition.INNER -> 1
        ItemCardPosition.BOTTOM -> 2
        else -> 0
    }
    // For example, BOTTOM gives index 2 and count 3, so 2 == 3 - 1 marks it as the last card.
    val count: Int = if(position == ItemCardPosition.SINGLE) 1 else 3
    ItemCard(
        modifier,
        index,
        count,
        elevation,
        onClick = onClick,
        dividerType = dividerType,
        contentPadding = contentPadding,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        backgroundColor = backgroundColor,
        content = content,
    )
}

/**
 * Draws the card at slot index of a group of count cards. An index outside 0 until count is
 * neither first nor last, so it gets square corners and a divider.
 */
@Composable
fun ItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    elevation: Dp = 10.dp,
    isDisabled: Boolean = false,
    onClick: (() -> Unit)? = null,
    dividerType: DividerType = DividerType.DEFAULT,
    showDivider: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    backgroundColor: Color = LifeChurchTheme.colors.canvas.primary,
    content: @Composable ColumnScope.() -> Unit,
) {
    val isFirst = index == 0
    // With index 0 and count 1, both flags hold, and the two copies below round all four corners.
    val isLast = index == count - 1
    // Only the outer corners of the first and last card in a group are rounded
    var shape = RoundedCornerShape(CornerSize(0.dp))
    if (isFirst) {
        shape = shape.copy(topStart = CornerSize(elevation), topEnd = CornerSize(elevation))
    }
    if (isLast) {
        shape = shape.copy(bottomEnd = CornerSize(elevation), bottomStart = CornerSize(elevation))
    }
    Column(modifier) {
        Surface(
            Modifier.fillMaxWidth(),
            shape = shape,
            color = backgroundColor
        ) {
            // Clicks are enabled only when a handler exists and the card is not disabled, but the
            // card is always focusable. Padding comes after clickable, so the padded area also
            // takes clicks.
            Column(Modifier.fillMaxWidth().clickable(onClick != null && !isDisabled) { onClick?.invoke() }
                .focusable(true)
                .padding(contentPadding),
                verticalArrangement,
                horizontalAlignment,
                content)
        }
        // The last card gets no divider, so the group does not end with a stray line.
        if(showDivider && !isLast) {
            val startPadding = when (dividerType) {
                DividerType.WITH_PADDING -> 16.dp
                else -> 0.dp
            }
            val separator = LifeChurchTheme.colors.separator
            // The background is set before the padding, so the inset start area shows the card
            // colour.
            Divider(
                Modifier.fillMaxWidth().background(backgroundColor).padding(start = startPadding),
                color = separator
            )
        }
    }
}

/**
 * Stacks the three positions to preview corner rounding and both divider types.
 */
@Preview
@Composable
private fun ListItemCardPreview() {
    LifeChurchTheme {
        Column {
            ItemCard(position = ItemCardPosition.TOP) {
                Text("Top", Modifier.padding(16.dp))
            }
            ItemCard(position = ItemCardPosition.INNER, dividerType = DividerType.WITH_PADDING) {
                Text("Inner", Modifier.padding(16.dp))
            }
            ItemCard(position = ItemCardPosition.BOTTOM) {
                Text("Bottom", Modifier.padding(16.dp))
            }
        }
    }
}
