/*
 * Draws small ghost-colored chip buttons on top of LCButton. The LCChip overload unpacks its
 * fields into the explicit overload. That overload builds a custom LCButtonStyle and hands it,
 * with the text and click handler, to LCButton.
 */
package church.life.app.common.button

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCChipButton(
    modifier: Modifier = Modifier,
    chip: LCChip
) {
    LCChipButton(
        modifier = modifier,
        text = chip.text,
        leftSlot = chip.leftSlot,
        enabled = chip.enabled,
        onClick = chip.onClick
    )
}

@Composable
fun LCChipButton(
    modifier: Modifier = Modifier,
    text: String?,
    leftSlot: LCButtonStyle.Slot?,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Disabled chips reuse the theme's disabled background color for their text, while the chip
    // background below stays the same in both states.
    val textColor = if (enabled) {
        LifeChurchTheme.colors.buttons.ghost.text
    } else {
        LifeChurchTheme.colors.buttons.disabled.background
    }
    val backgroundColor = LifeChurchTheme.colors.buttons.ghost.background2
    // The style is the only path by which enabled reaches LCButton, since the call below passes no
    // separate flag.
    val buttonStyle = LCButtonStyle(
        style = LCButtonStyle.Style.Custom(
            backgroundColor = backgroundColor,
            textColor = textColor
        ),
        size = LCButtonStyle.Size.Small,
        enabled = enabled,
        leftSlot = leftSlot
    )
    LCButton(
        modifier = modifier,
        text = text,
        style = buttonStyle,
        onClick = onClick
    )
}

@Composable
@Preview(
    name = "Light Mode: Chip Group",
    showBackground = true,
    widthDp = 340,
    heightDp = 320
)
@Preview(
    name = "Dark Mode: Chip Group",
    showBackground = true,
    widthDp = 340,
    heightDp = 320,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    backgroundColor = 0xFF121212,
)
/**
 * Renders an enabled and a disabled chip side by side, once in light and once in dark mode.
 */
private fun LCChipButtonPreview() {
    LifeChurchTheme {
        Row {
            LCChipButton(
                text = "Chip",
                leftSlot = null,
                onClick = {}
            )
            LCChipButton(
                text = "Disabled",
                leftSlot = null,
                enabled = false,
                onClick = {}
            )
        }
    }
}
