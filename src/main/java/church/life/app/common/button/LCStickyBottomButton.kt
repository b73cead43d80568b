/*
 * Draws a full-width bottom panel with a rounded, shadowed top edge that holds a large primary
 * button and an optional secondary button. LCStickyBottomButton passes its buttons as content to
 * LCStickyBottomWrapper, which stacks them in a centred Column. A loading flag swaps the button
 * label for a loading slot and disables the button.
 */
package church.life.app.common.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.common.preview.LCPreviews
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCStickyBottomButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    secondaryButton: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    LCStickyBottomWrapper(modifier = modifier) {
        // Loading overrides enabled: while loading is true the label is null, the left slot shows
        // a loading indicator, and the button is disabled even if enabled is true, so repeat taps
        // are blocked.
        LCButton(
            modifier = Modifier
                .padding(16.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth),
            text = if (loading) null else text,
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Primary(),
                size = LCButtonStyle.Size.Large,
                enabled = enabled && !loading,
                fillMaxWidth = true,
                leftSlot = if (loading) LCButtonStyle.Slot.Loading() else null
            ),
            onClick = onClick
        )

        // Visibility follows only whether secondaryButton is null, with a 300 ms fade plus height
        // change both ways. On exit the lambda is already null, so what shrinks away is the empty
        // box.
        AnimatedVisibility(
            visible = secondaryButton != null,
            enter = fadeIn(animationSpec = tween(300)) + expandVertically(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300)) + shrinkVertically(animationSpec = tween(300)),
        ) {
            // Gives the secondary area at least 48 dp of height, even when the slot draws nothing.
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 48.dp)
            ) {
                secondaryButton?.let {
                    it()
                }
            }
        }
    }
}

@Composable
@LCPreviews
private fun LCStickyBottomButtonPreview() {
    LifeChurchTheme {
        // Preview with the default enabled, non-loading state and an empty click handler.
        LCStickyBottomButton(text = "Tap me!") {

        }
    }
}

@Composable
fun LCStickyBottomWrapper(
    modifier: Modifier = Modifier,
    padding: Dp = 24.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the two top corners are rounded, and padding is used only as their radius (24 dp by
    // default).
    val shape = RoundedCornerShape(topStart = padding, topEnd = padding)
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Shadow strip drawn just above the rounded top edge of the content
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .shadow(10.dp, shape)
                .align(Alignment.TopCenter)
                .offset(y = -10.dp)
        )
        // Clip comes before background so the fill follows the rounded top. The Column is drawn
        // after the shadow strip and so covers it, leaving only the shadow that spills above its
        // top edge visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 42.dp)
                .clip(shape)
                .background(LifeChurchTheme.colors.canvas.primary),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}
