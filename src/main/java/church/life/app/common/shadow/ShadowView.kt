/*
 * Draws an edge shadow as an empty Box whose background is a linear gradient between the given
 * color and transparent. The position picks the shape and the gradient direction. Top and Bottom
 * fill the width and are thickness tall. Left and Right fill the height and are thickness wide.
 * The caller's modifier is applied first, so its alignment or padding takes effect before this
 * sizing.
 */
package church.life.app.common.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun ShadowView(
    position: ShadowPosition,
    modifier: Modifier = Modifier,
    color: Color = Color(0x0D000000),
    thickness: Dp = 5.dp
) {
    // This local name hides the parameter. The when covers every case of the sealed class, so a
    // new position needs a branch here.
    val modifier = when (position) {
        // Color is listed first, so the shadow is darkest at the top edge and fades downward.
        // Bottom reverses the list.
        ShadowPosition.Top -> modifier
            .fillMaxWidth()
            .height(thickness)
            .background(brush = Brush.verticalGradient(listOf(color, Color.Transparent)))
        ShadowPosition.Right -> modifier
            .fillMaxHeight()
            .width(thickness)
            .background(brush = Brush.horizontalGradient(listOf(Color.Transparent, color)))
        ShadowPosition.Left -> modifier
            .fillMaxHeight()
            .width(thickness)
            .background(brush = Brush.horizontalGradient(listOf(color, Color.Transparent)))
        ShadowPosition.Bottom -> modifier
            .fillMaxWidth()
            .height(thickness)
            .background(brush = Brush.verticalGradient(listOf(Color.Transparent, color)))
    }

    Box(modifier = modifier)
}


/**
 * Preview puts Top and Bottom shadows inside a 100dp box to show both fade directions.
 */
@Preview
@Composable
private fun ShadowViewPreview() {
    LifeChurchTheme {
        Box(modifier = Modifier.size(100.dp)) {
            ShadowView(
                position = ShadowPosition.Top,
                modifier = Modifier.align(Alignment.TopCenter)
            )

            ShadowView(
                position = ShadowPosition.Bottom,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

        }
    }
}
