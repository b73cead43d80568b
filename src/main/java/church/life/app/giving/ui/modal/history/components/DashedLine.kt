/*
 * Draws one horizontal dashed line across the whole width of its canvas, at a fixed distance from
 * the top, with settable dash and gap lengths, stroke width and color.
 */
package church.life.app.giving.ui.modal.history.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default strokeWidth of 0.dp gives a zero-pixel stroke, which Compose draws as a hairline.
 */
@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    offsetY: Dp = 2.dp,
    dashLength: Dp = 2.dp,
    gapLength: Dp = 2.dp,
    strokeWidth: Dp = 0.dp,
    color: Color = Color.LightGray
) {
    Canvas(
        modifier = modifier
    ) {
        // Dp values become pixels at the current density, so an offsetY of 2.dp at density 2 puts
        // the line at y = 4px.
        val yOffset = offsetY.toPx()
        drawLine(
            color = color,
            start = Offset(0f, yOffset),
            end = Offset(size.width, yOffset),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(dashLength.toPx(), gapLength.toPx()),
                0f
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewDashedLine() {
    DashedLine(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp))
}
