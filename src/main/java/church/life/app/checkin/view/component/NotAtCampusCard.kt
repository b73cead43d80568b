/*
 * Builds a check-in card for when the user is not at a campus. A message with a retry button sits
 * above a divider and the check-in-to-church view, and both get the same tracking screen. Pressing
 * the retry button starts a non-beacon check-in attempt in a coroutine and records a button tap
 * for that screen.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.CheckInUtil
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Card shown when user is not at a campus location.
 * Displays not at campus message and "Try again" button.
 */
@Composable
fun NotAtCampusCard(
    modifier: Modifier = Modifier,
    trackingScreen: TrackingScreen? = null
) {
    // The 200dp minimum height keeps the card from shrinking below that size even if its content
    // is shorter, and the 16dp spacers pad the message above and below inside the card.
    LCCardColumn(modifier = modifier.defaultMinSize(minHeight = 200.dp)) {
        Spacer(modifier = Modifier.height(16.dp))
        
        NotAtCampusView(
            screen = trackingScreen
        )

        Spacer(modifier = Modifier.height(16.dp))

        HorizontalDivider(color = LifeChurchTheme.colors.separator)

        CheckInToChurchView(
            trackingScreen = trackingScreen
        )
    }
}

/**
 * Displays the "Not at Campus" message with try again button
 */
@Composable
internal fun NotAtCampusView(
    modifier: Modifier = Modifier,
    screen: TrackingScreen? = null
) {
    val context = LocalContext.current
    
    VerticalMediumContentCardView(
        modifier,
        null,
        titleText = stringResource(R.string.check_in_not_at_location),
        imageResId = R.drawable.ic_not_at_campus,
        imageSize = 46.dp,
        buttonText = stringResource(R.string.button_try_again),
        onClick = {
            MainScope().launch {
                // The attempt runs on a coroutine started in MainScope rather than a
                // composition-bound scope, and it gets the application context rather than the
                // composable's own context. isBeacon = false requests the non-beacon attempt.
                // Because launch returns at once, the tap is tracked without waiting for the
                // attempt to finish.
                CheckInUtil.tryToCheckInUsingBeaconsOrLocation(
                    context.applicationContext,
                    isBeacon = false
                )
            }
            TrackingUtil.trackButtonTap(screen, "Try Again")
        }
    )
}

/**
 * Previews pass no tracking screen, so a tap in them would track with a null screen.
 */
@Preview(showBackground = true)
@Composable
private fun NotAtCampusViewPreview() {
    LifeChurchTheme {
        NotAtCampusView()
    }
}

@Preview(showBackground = true)
@Composable
private fun NotAtCampusCardPreview() {
    LifeChurchTheme {
        NotAtCampusCard()
    }
}
