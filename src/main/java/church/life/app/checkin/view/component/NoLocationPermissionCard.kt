/*
 * Builds the check-in card shown when location permission is missing, plus its previews. The card
 * stacks a message view between two spacers, then a divider and CheckInToChurchView, and passes
 * the same tracking screen to both the message view and the check-in view. The message view's
 * button requests location authorization through the current activity when one exists, then
 * records a button tap in either case.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.LocationUtil
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun NoLocationPermissionCard(
    modifier: Modifier = Modifier,
    trackingScreen: TrackingScreen? = null,
) {
    // Height is capped at 200dp; the cap is appended after whatever the caller's modifier already
    // carries.
    LCCardColumn(
        modifier = modifier.heightIn(max = 200.dp)
    ) {
        // The 16dp spacers here and below pad the message above and below, before the divider.
        Spacer(
            modifier = Modifier.size(16.dp)
        )

        NoLocationPermissionView(screen = trackingScreen)

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        HorizontalDivider(color = LifeChurchTheme.colors.separator)

        CheckInToChurchView(trackingScreen = trackingScreen)
    }
}

@Preview(showBackground = true)
@Composable
private fun NoLocationPermissionCardPreview() = LifeChurchTheme {
    NoLocationPermissionCard(modifier = Modifier, trackingScreen = null)
}

/**
 * On tap, authorization is requested only when ActivityUtil.currentActivity is non-null; when it
 * is null the request is skipped, but the tap is still tracked with the label "Update Settings".
 * The screen argument may be null, as in the preview.
 */
@Composable
internal fun NoLocationPermissionView(
    modifier: Modifier = Modifier,
    screen: TrackingScreen? = null
) {
    VerticalMediumContentCardView(
        modifier = modifier,
        iconUrl = UrlSet.fromImageName(imageName = "location.error"),
        titleText = stringResource(R.string.check_in_location_access_disabled),
        onClick = {
            val activity = ActivityUtil.currentActivity

            if (activity != null) {
                LocationUtil.requestLocationAuthorization(activity)
            }
            TrackingUtil.trackButtonTap(screen = screen, label = "Update Settings")
        },
        buttonText = stringResource(R.string.button_update_settings)
    )
}

@Preview(showBackground = true)
@Composable
private fun NoLocationPermissionViewPreview() = LifeChurchTheme {
    NoLocationPermissionView()
}
