/*
 * Shows a card telling the user that system location services are off, with a button that opens
 * the system location settings and logs the tap. The card stacks padding, the message view, a
 * divider and the church check-in view inside a column of at least 200dp. The message view takes
 * the Context from composition and keeps one remembered click lambda per context and screen. The
 * previews render each part under the app theme with no tracking screen.
 */
package church.life.app.checkin.view.component

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun NoSystemLocationServicesCard(modifier: Modifier = Modifier, trackingScreen: TrackingScreen?) {
    // defaultMinSize lets the card grow taller than 200dp with its content but never shrink below
    // it.
    LCCardColumn(modifier = modifier.defaultMinSize(minHeight = 200.dp)) {
        Spacer(modifier = Modifier.height(16.dp))
        // The same tracking screen goes to both child views, so taps in either are logged against
        // one screen.
        NoSystemLocationServicesView(screen = trackingScreen)
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(color = LifeChurchTheme.colors.separator)
        CheckInToChurchView(trackingScreen = trackingScreen)
    }
}

@Composable
private fun NoSystemLocationServicesCardPreview() {
    LifeChurchTheme {
        NoSystemLocationServicesCard(trackingScreen = null)
    }
}

@Composable
internal fun NoSystemLocationServicesView(modifier: Modifier = Modifier, screen: TrackingScreen?) {
    // The Context is read here because the click lambda runs outside composition and cannot read
    // LocalContext itself.
    val context: Context = LocalContext.current

    VerticalMediumContentCardView(modifier = modifier,
                                  iconUrl = UrlSet.fromImageName("ic_no_location_services"),
                                  titleText = stringResource(R.string.check_in_no_location_services),
                                  buttonText = stringResource(R.string.button_update_settings),
                                  onClick = remember(context, screen) {
                                      {
                                          Intents.launchSystemLocationServicesSettings(context)
                                          // The label is a fixed literal, so logs stay the same
                                          // whatever the localized button text is.
                                          TrackingUtil.trackButtonTap(
                                              screen = screen, label = "Update Settings"
                                          )
                                      }
                                  })
}

@Composable
private fun NoSystemLocationServicesViewPreview() {
    LifeChurchTheme {
        NoSystemLocationServicesView(screen = null)
    }
}
