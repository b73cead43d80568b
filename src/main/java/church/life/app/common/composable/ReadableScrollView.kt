/*
 * Lays out a vertically scrolling area and hands its content a start padding that keeps the
 * content centred within a maximum reading width. After each layout the Box measures its own width
 * and stores the computed padding in remembered state. Changing that state recomposes the content
 * lambda with the new value.
 */
package church.life.app.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import kotlin.math.max

@Composable
fun ReadableScrollView(
    modifier: Modifier = Modifier,
    maxWidth: Dp = LifeChurchTheme.dimensions.maxContentWidth,
    sidePadding: Dp = LifeChurchTheme.dimensions.paddingDefault,
    content: @Composable (Dp) -> Unit,
) {
    // starts at sidePadding until the first layout pass has measured the available width
    var startPadding by remember { mutableStateOf(sidePadding) }
    // Density is read here during composition because the onGloballyPositioned callback does not
    // run in a composable scope.
    val density = LocalDensity.current
    // Because onGloballyPositioned sits before verticalScroll in the chain, it measures the
    // visible viewport width, not the taller scrolled content.
    Box(
        modifier =
            modifier
                .fillMaxHeight()
                .onGloballyPositioned { coordinates ->
                    val width = coordinates.size.width
                    // centres content of at most maxWidth, keeping at least sidePadding at the edge
                    startPadding =
                        with(density) {
                            // For a 1080 px wide view, maxWidth 600 px and sidePadding 16 px,
                            // (1080 - 600) / 2 = 240 px wins; at 500 px wide the result is -50 px,
                            // so 16 px is used instead.
                            max(sidePadding.roundToPx(), (width - maxWidth.roundToPx()) / 2).toDp()
                        }
                }.verticalScroll(rememberScrollState()),
    ) {
        // The Box adds no padding itself, so the content must apply the value, as the preview does
        // on both start and end.
        content(startPadding)
    }
}

@Composable
@Preview(showSystemUi = true)
private fun ReadableScrollViewPreview() {
    LifeChurchTheme {
        // Default maxWidth and sidePadding apply here, and the 2000 dp height makes the area
        // scroll.
        ReadableScrollView {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(2000.dp)
                        .background(Color.Cyan)
                        .padding(start = it, end = it),
            ) {
                Text("Hello world")
            }
        }
    }
}
