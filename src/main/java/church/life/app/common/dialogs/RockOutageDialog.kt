/*
 * Shows a modal error dialog with an icon, a centered title and description, and one primary
 * button, all styled from LifeChurchTheme colors and typography. The caller's modifier sizes an
 * outer full-size Box, and the card itself lives inside the Dialog. A button click reports
 * dismissal first and then runs the caller's action. A preview renders it with sample text and
 * no-op callbacks.
 */
package church.life.app.common.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

/**
 * The dialog shows whenever this is composed. The caller hides it by dropping it from composition
 * when onDismiss fires.
 */
@Composable
fun RockOutageDialog(
		modifier: Modifier = Modifier,
		title: String,
		description: String,
		buttonText: String,
		onButtonClick: () -> Unit,
		onDismiss: () -> Unit
) {

	// The caller's modifier is applied to this Box, not to the dialog card.
	Box(
			modifier = modifier.fillMaxSize(),
			contentAlignment = Alignment.Center
	) {

		// The dialog can only be left through its button
		Dialog(
				onDismissRequest = onDismiss,
				properties = DialogProperties(
						dismissOnBackPress = false,
						dismissOnClickOutside = false
				)
		) {

			// Modifier order matters: clip comes before background so the fill gets rounded
			// corners, and padding comes after background so the inset area is filled too.
			Column(
					modifier = Modifier
							.fillMaxWidth()
							.clip(RoundedCornerShape(12.dp))
							.background(LifeChurchTheme.colors.canvas.primary)
							.padding(horizontal = 16.dp, vertical = 24.dp),
					horizontalAlignment = Alignment.CenterHorizontally
			) {

				// The 8dp bottom padding sits inside the 64dp size, so Fit scales the drawable
				// into a 64x56dp area. The tint recolors it to the theme's secondary icon color. A
				// null description leaves the icon unannounced.
				Image(
						painter = painterResource(id = R.drawable.ic_exclamationmark_circle),
						contentDescription = null,
						modifier = Modifier
								.size(64.dp)
								.padding(bottom = 8.dp),
						contentScale = ContentScale.Fit,
						colorFilter = ColorFilter.tint(
								LifeChurchTheme.colors.icons.secondary
						)
				)

				// Spacing between items comes from bottom padding: 8dp under the title.
				Text(
						text = title,
						modifier = Modifier.padding(bottom = 8.dp),
						style = LifeChurchTheme.typography.title3,
						color = LifeChurchTheme.colors.text.primary,
						textAlign = TextAlign.Center
				)

				// There is 16dp under the description, separating it from the button.
				Text(
						text = description,
						modifier = Modifier.padding(bottom = 16.dp),
						style = LifeChurchTheme.typography.body,
						color = LifeChurchTheme.colors.text.secondary,
						textAlign = TextAlign.Center
				)

				// Back press and outside taps are disabled, so this click is the only path that
				// calls onDismiss. It runs before onButtonClick, so the caller can hide the
				// dialog before acting.
				LCButton(
						text = buttonText,
						style = LCButtonStyle(
								style = LCButtonStyle.Style.Primary(),
								size = LCButtonStyle.Size.Small
						),
						onClick = {
							onDismiss()
							onButtonClick()
						}
				)

			}

		}

	}

}

@Preview(showBackground = true)
@Composable
fun RockOutageDialogPreview() {
	// The theme wrapper supplies the LifeChurchTheme values that the dialog reads.
	LifeChurchTheme {
		// Both callbacks are empty, so clicking the button in the preview does nothing.
		RockOutageDialog(
				title = "Rock is down!",
				description = "Unfortunately, we are not able to retrieve the required information from the app. We will try to fix this problem as soon as possible.",
				buttonText = "VIEW OFFLINE VERSION",
				onButtonClick = {},
				onDismiss = {}
		)
	}
}
