/*
 * Draws the same clipped, filled and padded full-width card as LCCardBox, but as a Column with no
 * shadow. The caller's verticalArrangement and horizontalAlignment are passed straight through to
 * stack the ColumnScope content.
 */
package church.life.app.common.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCCardColumn(
    modifier: Modifier = Modifier,
    color: Color = LifeChurchTheme.colors.canvas.primary,
    shape: Shape = RoundedCornerShape(12.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    padding: PaddingValues = PaddingValues(0.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is applied before fillMaxWidth, so a width the caller already fixed
    // still wins. Clipping before background gives the fill rounded corners. Padding comes last,
    // so it is inset inside the colored area; for example, PaddingValues(10.dp) leaves a 10.dp
    // colored margin around every child.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(shape)
                .background(color = color)
                .padding(padding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Preview
@Composable
private fun LCCardColumnPreview() {
    // The theme wrapper provides the default color and the bodyLarge style the preview reads.
    LifeChurchTheme {
        LCCardColumn(
            modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp),
            padding = PaddingValues(10.dp)
        ) {
            Text(
                text = "Card column preview",
                style = LifeChurchTheme.typography.bodyLarge
            )
        }
    }
}
