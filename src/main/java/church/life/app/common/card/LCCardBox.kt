/*
 * Draws a full-width card as a Box: the caller's modifier comes first, then the card forces full
 * width, draws an optional shadow, clips to the shape, fills the background and applies inner
 * padding. The content lambda runs in BoxScope and is placed by contentAlignment inside the padded
 * area. With the default elevation of 0.dp, no shadow is drawn.
 */
package church.life.app.common.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCCardBox(
    modifier: Modifier = Modifier,
    color: Color = LifeChurchTheme.colors.canvas.primary,
    shape: Shape = RoundedCornerShape(12.dp),
    contentAlignment: Alignment = Alignment.TopStart,
    padding: PaddingValues = PaddingValues(0.dp),
    elevation: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // The order is deliberate: the shadow comes before clip and uses clip = false, so it can
    // spread past the shape's edges. Background comes before padding, so the padding shows as
    // colored space inside the card.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                // Soft shadow with a translucent black spot color
                .shadow(
                    elevation = elevation,
                    shape = shape,
                    clip = false,
                    spotColor = Color.Black.copy(alpha = 0.2f)
                )
                .clip(shape)
                .background(color = color)
                .padding(padding),
        contentAlignment = contentAlignment,
        content = content
    )
}

@Preview
@Composable
private fun LCCardBoxPreview() {
    // Wrapped in the theme so that the default card color and the text style both read from
    // LifeChurchTheme.
    LifeChurchTheme {
        // heightIn(min = 100.dp) makes the card taller than a single line of text, so the 10.dp
        // padding and the corners are visible in the preview.
        LCCardBox(
            modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp),
            padding = PaddingValues(10.dp)
        ) {
            Text(
                text = "Card box preview",
                style = LifeChurchTheme.typography.bodyLarge
            )
        }
    }
}
