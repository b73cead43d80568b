/*
 * Wraps a Row so that content wider than the screen scrolls horizontally. Callers can pass
 * padding, arrangement and alignment, and can turn scrolling off. The scroll position is
 * remembered across recompositions.
 */
package church.life.app.common.composable

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

@Composable
fun ScrollableRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable RowScope.() -> Unit
) {
    // The position survives recomposition but not removal from the composition. It is not exposed,
    // so callers cannot scroll programmatically.
    val scrollState = rememberScrollState()

    // fillMaxWidth comes before horizontalScroll, so the viewport spans the full width while the
    // content may be wider. The contentPadding is applied after the scroll, so it moves with the
    // content instead of staying fixed at the edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(
                state = scrollState,
                enabled = enabled
            )
            .padding(contentPadding),
        content = content,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    )
}

@Preview(showBackground = true)
@Composable
private fun ScrollableRowPreview() {
    LifeChurchTheme {
        ScrollableRow {
            // Five buttons are enough to show overflow and scrolling in the preview.
            for (index in 0 until 5) {
                LCButton(
                    text = "Button $index",
                    style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Small),
                    onClick = {},
                )
            }
        }
    }
}
