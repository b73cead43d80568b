/*
 * Renders a full-width tappable row with a logo, a label and a forward arrow, and starts a
 * check-in when pressed. The isChurchOnline flag chooses the label text and the analytics label,
 * and is also passed to the check-in call. The window size changes only the online label. A tap
 * starts CheckInUtil's beacon-or-location check-in in a coroutine, then logs a button tap under
 * the given screen.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.rememberWindowInfo
import church.life.app.common.composable.IconFromUrlSet
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.CheckInUtil
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun CheckInToChurchView(
    modifier: Modifier = Modifier,
    isChurchOnline: Boolean = false,
    trackingScreen: TrackingScreen? = null
) {
    val context = LocalContext.current
    // Read during composition, so the label follows the current window size.
    val windowInfo = rememberWindowInfo()
    val logo = UrlSet.fromImageName("ic_lc_logo_circle")
    // Online mode uses a one-line label on tablets and a two-line label otherwise; for example,
    // isChurchOnline = true on a phone falls to the second branch. In-person mode ignores window
    // size.
    val buttonText = when {
        isChurchOnline && windowInfo.isTablet -> {
            stringResource(R.string.check_in_button_to_church_online)
        }

        isChurchOnline -> {
            stringResource(R.string.check_in_button_to_church_online_two_lines)
        }

        else -> {
            stringResource(R.string.check_in_button_to_church)
        }
    }
    // Fixed analytics label, chosen by the same flag as the button text but not tied to the device
    // language.
    val trackingInfo = if (isChurchOnline) {
        "Check In to Example Congregation Online"
    } else {
        "Check In to Example Congregation"
    }
    // Background and clickable come before padding, so the fill and the tap area also cover the
    // 16dp inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LifeChurchTheme.colors.canvas.primary,
            )
            .clickable {
                // launch returns at once, so the tap is tracked below without waiting for the
                // check-in to finish.
                MainScope().launch {
                    // The check-in receives the application context rather than the composition's
                    // context.
                    val applicationContext = context.applicationContext
                    CheckInUtil.tryToCheckInUsingBeaconsOrLocation(
                        applicationContext,
                        isChurchOnline
                    )
                }
                // A null trackingScreen is passed through unchanged.
                TrackingUtil.trackButtonTap(
                    trackingScreen,
                    trackingInfo
                )
            }
            .padding(all = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        IconFromUrlSet(
            logo,
            32,
            2,
        )
        // Weight 1f gives the label all width left after the logo and arrow, which keeps the arrow
        // at the row's end.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
        ) {
            Text(
                text = buttonText,
                style = LifeChurchTheme.typography.body.copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = LifeChurchTheme.colors.text.primary,
            )
        }
        // Decorative arrow: the null content description keeps it out of accessibility, and 3dp
        // padding inside the 24dp box leaves an 18dp glyph.
        Image(
            modifier = Modifier
                .size(size = 24.dp)
                .padding(all = 3.dp),
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                color = LifeChurchTheme.colors.icons.secondary
            )
        )
    }
}

@Preview
@Composable
private fun CheckInToChurchViewPreview() {
    // Uses the defaults: the in-person label and no tracking screen.
    LifeChurchTheme {
        CheckInToChurchView()
    }
}
