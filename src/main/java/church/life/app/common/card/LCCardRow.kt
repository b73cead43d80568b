/*
 * A full-width, clipped, coloured Row for card content. The theme canvas colour, 12dp rounded
 * corners and 16dp padding are defaults that every caller can override.
 */
package church.life.app.common.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * The card surface of LCCardColumn with its content laid out in a Row, vertically centred.
 */
@Composable
fun LCCardRow(
    modifier: Modifier = Modifier,
    color: Color = LifeChurchTheme.colors.canvas.primary,
    shape: Shape = RoundedCornerShape(12.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable RowScope.() -> Unit
) {
    // Order matters here. The caller's modifier comes first, so its padding sits outside the card.
    // clip comes before background so the colour follows the shape, and contentPadding comes last,
    // inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color = color)
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content
    )
}
