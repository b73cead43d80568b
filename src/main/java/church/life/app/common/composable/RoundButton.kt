/*
 * Wraps a Material 3 Button in a circular shape with theme-based colours for both the enabled and
 * disabled states. Elevation is flat at rest and rises only while pressed. The caller's modifier,
 * padding and RowScope content are passed through to the Button. The preview places a text label
 * inside a Row.
 */
package church.life.app.common.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * The four colour parameters are combined into one ButtonDefaults.buttonColors. The Button uses
 * the disabled pair whenever enabled is false. The default contentPadding is Material's, so a
 * compact button needs a smaller value passed in.
 */
@Composable
fun RoundButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = LifeChurchTheme.colors.buttons.primary.background,
    contentColor: Color = LifeChurchTheme.colors.buttons.primary.text,
    disabledBackgroundColor: Color = LifeChurchTheme.colors.buttons.disabled.background,
    disabledContentColor: Color = LifeChurchTheme.colors.buttons.disabled.text,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // CircleShape rounds the corners by half of the smaller side, so a square size gives a circle
    // and a wider button gives a pill. Elevation is 0 dp at rest and 2 dp when pressed.
    Button(
        onClick = onClick,
        // replaces the button's default minimum size so it can be sized freely
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
        enabled = enabled,
        shape = CircleShape,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                contentColor = contentColor,
                disabledContainerColor = disabledBackgroundColor,
                disabledContentColor = disabledContentColor,
            ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 2.dp),
        contentPadding = contentPadding,
        content = { content() },
    )
}

@Composable
@Preview(showSystemUi = true)
private fun RoundButtonPreview() {
    LifeChurchTheme {
        Row {
            // Only onClick and content are given, so the theme's primary colours and Material's
            // default padding apply. The vertical padding on the modifier sits outside the
            // button's background.
            RoundButton(
                onClick = {},
                modifier = Modifier.padding(vertical = LifeChurchTheme.dimensions.paddingDefault),
                content = {
                    Text(
                        text = "Press",
                        textAlign = TextAlign.Center,
                        style = LifeChurchTheme.typography.label,
                    )
                },
            )
        }
    }
}
