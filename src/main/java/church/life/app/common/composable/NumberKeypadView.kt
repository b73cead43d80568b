/*
 * Draws a numeric keypad of four rows: digits 1 to 9 in three rows of three, then a row with a
 * dot, zero and backspace. NumberKeypadView derives one animated text color and one animated
 * background color from the selected flag. It passes those colors to every digit button, while the
 * dot and backspace keep fixed theme colors. Each key is a NumberKeypadButton, which shows either
 * a text glyph or an icon depending on its ValueType case and sends taps to the callback it is
 * given. Digits report themselves as strings through onTapNumber, and the dot and backspace each
 * have their own callback.
 */
package church.life.app.common.composable

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.extensions.defaultFontPadding
import church.life.app.extensions.givingAnimationDuration
import church.life.app.theme.LifeChurchTheme

/**
 * Renders one rounded key whose look comes entirely from the arguments, so the caller decides the
 * colors, the content and what a tap does.
 */
@Composable
fun NumberKeypadButton(
    modifier: Modifier =  Modifier,
    value: ValueType,
    textColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // The same shape is used for both clip and background, so the fill and the Surface's touch
    // feedback are cut to the same 6dp corners.
    val shape = RoundedCornerShape(6.dp)
    // The Surface is transparent so the background modifier's color shows through. sizeIn fixes
    // the height at 42dp and caps the width at 206dp, so the caller's weight sets the width only
    // up to that cap.
    Surface(
        onClick = onClick,
        modifier = modifier
            .clip(shape)
            .background(color = backgroundColor, shape = shape)
            .sizeIn(
                maxWidth = 206.dp,
                minHeight = 42.dp,
                maxHeight = 42.dp
            ),
        color = Color.Transparent
    ) {

        Box(contentAlignment = Alignment.Center) {
            when(value) {
                is ValueType.Text -> {
                    Text(
                        text = value.character,
                        style = TextStyle.defaultFontPadding,
                        color = textColor,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center
                    )
                }
                is ValueType.Symbol -> {
                    // Icons are always tinted with the theme's primary text color and ignore
                    // textColor, so a Symbol key does not follow the selected color animation.
                    Icon(
                        imageVector = value.symbol,
                        contentDescription = "",
                        tint = LifeChurchTheme.colors.text.primary,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun NumberKeypadPreview() {
    LifeChurchTheme {
        // Shows the keypad in its selected state, so the preview displays the reversed text and
        // stroke background colors.
        NumberKeypadView(selected = true, onTapNumber = {}, onTapDot = {}, onTapBackspace = {})
    }
}

@Composable
fun NumberKeypadView(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onTapNumber: (String) -> Unit,
    onTapDot: () -> Unit,
    onTapBackspace: () -> Unit,
) {
    // A single transition keyed on selected drives both colors, so text and background change
    // together over givingAnimationDuration whenever selected flips.
    val numberKeypadButtonTransition = updateTransition(selected, label = null)
    val textColor by numberKeypadButtonTransition.animateColor(
        transitionSpec = { tween(durationMillis =  AnimationConstants.givingAnimationDuration) },
        label = "ColorAnimation"
    ) {
        // When selected, the text uses the reversed color over the secondary stroke background.
        // Otherwise it uses primary text over the ghost background.
        when (it) {
            true -> LifeChurchTheme.colors.text.reversed
            false -> LifeChurchTheme.colors.text.primary
        }
    }
    val backgroundColor by numberKeypadButtonTransition.animateColor(
        transitionSpec = { tween(durationMillis =  AnimationConstants.givingAnimationDuration) },
        label = "ColorAnimation",
        targetValueByState = {
            when (it) {
                true -> LifeChurchTheme.colors.buttons.secondary.stroke
                false -> LifeChurchTheme.colors.buttons.ghost.background1
            }
        }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row fills the width, and weight(1f) splits it equally among the keys in that row.
        // The test tag equals the digit, so tests can find a key by its number.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            (1..3).forEach { number ->
                val modifier = Modifier
                    .weight(1f)
                    .testTag(number.toString())
                // The lambda captures its own number, so for example the middle key of this row
                // calls onTapNumber("2").
                NumberKeypadButton(
                    modifier,
                    value = ValueType.Text("$number"),
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                    onClick = { onTapNumber("$number") }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            (4..6).forEach { number ->
                val modifier = Modifier
                    .weight(1f)
                    .testTag(number.toString())
                NumberKeypadButton(
                    modifier,
                    value = ValueType.Text("$number"),
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                    onClick = { onTapNumber("$number") }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            (7..9).forEach { number ->
                val modifier = Modifier
                    .weight(1f)
                    .testTag(number.toString())
                NumberKeypadButton(
                    modifier,
                    value = ValueType.Text("$number"),
                    textColor = textColor,
                    backgroundColor = backgroundColor,
                    onClick = { onTapNumber("$number") }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The dot key takes fixed colors instead of the animated pair, so it looks the same
            // whether or not the keypad is selected.
            val dotModifier = Modifier
                .weight(1f)
                .testTag(".")
            NumberKeypadButton(
                dotModifier,
                value = ValueType.Text("."),
                textColor = LifeChurchTheme.colors.text.primary,
                backgroundColor = LifeChurchTheme.colors.canvas.primary,
                onClick = onTapDot
            )
            val zeroModifier = Modifier
                .weight(1f)
                .testTag("0")
            // Zero uses the animated colors and reports "0" through the same onTapNumber callback
            // as the other digits.
            NumberKeypadButton(
                zeroModifier,
                value = ValueType.Text("0"),
                textColor = textColor,
                backgroundColor = backgroundColor,
                onClick = { onTapNumber("0") }
            )
            // Unlike every other key, backspace gets only a weight and no test tag. It uses the
            // same fixed colors as the dot key.
            val backSpaceModifier = Modifier.weight(1f)
            NumberKeypadButton(
                backSpaceModifier,
                value = ValueType.Symbol(Icons.AutoMirrored.Filled.Backspace),
                textColor = LifeChurchTheme.colors.text.primary,
                backgroundColor = LifeChurchTheme.colors.canvas.primary,
                onClick = onTapBackspace
            )
        }
    }
}
