/*
 * Shows a modal notice that giving is unavailable, made of a centered title, a description and one
 * full-width button. Back presses and outside taps are turned off, so the button is the shown path
 * that closes it. Pressing the button calls the dismiss callback first and then the button
 * callback. A preview renders the dialog with sample text inside the app theme.
 */
package church.life.app.common.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

@Composable
fun GivingOutageDialog(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The same modifier is applied to this Box and to the dialog's Column, so anything a caller
    // passes affects both layouts.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Because both dismiss properties are false, onDismissRequest is reached here only through
        // the button's click handler.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // Clipping comes before the background so the canvas color fills the 12dp rounded
            // shape, and padding comes last so the content sits 16dp from the sides and 24dp from
            // the top and bottom inside that colored area.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(LifeChurchTheme.colors.canvas.primary)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 24.dp,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 8dp bottom gap separates the title from the description, and the
                // description's 24dp gap separates it from the button.
                Text(
                    modifier = Modifier.padding(bottom = 8.dp),
                    text = title,
                    style = LifeChurchTheme.typography.title2,
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier.padding(bottom = 24.dp),
                    text = description,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
                // The click handler runs onDismissRequest before onButtonClick, so the host's
                // dismiss handling happens first on every press.
                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Large,
                        fillMaxWidth = true
                    ),
                    onClick = {
                        onDismissRequest()
                        onButtonClick()
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun OutageDialogPreview() {
    // The dialog reads LifeChurchTheme colors and typography, so the preview needs this theme
    // wrapper to render.
    LifeChurchTheme {
        GivingOutageDialog(
            title = "Giving has a cough",
            description = "We're currently experiencing performance issues with giving. Check back later!",
            buttonText = "View official church website",
            onButtonClick = {},
            onDismissRequest = {}
        )
    }
}
