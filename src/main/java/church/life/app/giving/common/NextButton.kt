/*
 * Draws a small circular, outlined button labelled "Next" in the theme's action blue and passes
 * taps to the caller's onClick; a preview shows it inside the theme.
 */
package church.life.app.giving.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun NextButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, then the test tag that UI tests look up and a fixed
    // 40 dp size; with zero content padding the label has little room, so it ellipsizes instead of
    // wrapping.
    Button(
        onClick = onClick,
        modifier = modifier
            .testTag("Next Button")
            .size(40.dp),
        shape = CircleShape,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 2.dp
        ),
        border = BorderStroke(
            1.dp,
            LifeChurchTheme.colors.utility.actionBlue
        ),
        contentPadding = PaddingValues(all = 0.dp),
        content = {
            Text(
                text = "Next",
                overflow = TextOverflow.Ellipsis,
                color = LifeChurchTheme.colors.utility.actionBlue,
                style = LifeChurchTheme.typography.body
            )
        }
    )
}

@Composable
@Preview
fun NextButtonPreview() {
    // The theme wrapper supplies the colors and typography the button reads.
    LifeChurchTheme {
        NextButton { }
    }
}
