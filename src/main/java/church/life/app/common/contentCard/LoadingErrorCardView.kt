/*
 * Renders the card shown when content fails to load. It shows an internet-connection error title
 * and description, then two small buttons. Try Again runs the caller's retry callback. Contact
 * Support calls Intents.launchEmailAccountSupport through a private helper. Each tap is also
 * logged with TrackingUtil under the caller's trackingScreen, which may be null. The previews
 * render the card in light and dark modes with an empty retry callback.
 */
package church.life.app.common.contentCard

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.card.LCCardColumn
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

@Composable
fun LoadingErrorCardView(
    modifier: Modifier = Modifier,
    tryAgainAction: () -> Unit,
    trackingScreen: TrackingScreen?
){

    // The context is read here because LocalContext.current is only readable during composition,
    // while the click lambdas run later, outside it.
    val context = LocalContext.current
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography
    // The 16dp spacing separates the text block from the button row, and CenterVertically centers
    // both within the card if it is given extra height.
    LCCardColumn(
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        padding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        modifier = modifier.fillMaxWidth()
    ) {

        // Title and description stack with an 8dp gap, tighter than the 16dp gap to the buttons,
        // so the two texts read as one group.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(id = R.string.error_internet_connection_title),
                style = typography.title3,
                color = colors.text.primary,
                textAlign = TextAlign.Start
            )
            Text(
                text = stringResource(id = R.string.error_internet_connection_description),
                style = typography.body,
                color = colors.text.secondary,
                textAlign = TextAlign.Start
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LCButton(
                text = stringResource(id = R.string.button_try_again),
                onClick = {
                    tryAgainAction()
                    TrackingUtil.trackButtonAction(
                        component = TrackingComponent.BUTTON,
                        action = TrackingAction.TAPPED,
                        screen = trackingScreen,
                        label = "Try Again")
                },
                style =  LCButtonStyle(
                    style = LCButtonStyle.Style.Primary(),
                    size = LCButtonStyle.Size.Small,
                    leftSlot = LCButtonStyle.Slot.Icon(Icons.Filled.Refresh)
                )
            )

            // The Row uses Arrangement.Start with no spacing of its own, so this fixed 8dp Spacer
            // is the only gap between the two buttons.
            Spacer(modifier = Modifier.width(8.dp))

            LCButton(
                text = stringResource(id = R.string.button_contact_support),
                onClick = {
                    onContactSupportClick(context, trackingScreen)
                          },
                style =  LCButtonStyle(
                    style = LCButtonStyle.Style.Secondary(),
                    size = LCButtonStyle.Size.Small
                )
            )
        }
    }
}

/**
 * Launches the support intent and then logs the tap with the label "Contact Support". It passes
 * the trackingScreen it was given, null included, straight to TrackingUtil.
 */
private fun onContactSupportClick(context: Context, trackingScreen: TrackingScreen?) {
    Intents.launchEmailAccountSupport(context)

    TrackingUtil.trackButtonAction(
        component = TrackingComponent.BUTTON,
        action = TrackingAction.TAPPED,
        screen = trackingScreen,
        label = "Contact Support")
}

@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun LoadingErrorCardViewPreview(){
    LifeChurchTheme {
        LoadingErrorCardView(
            tryAgainAction = {},
            trackingScreen = null
        )
    }
}
