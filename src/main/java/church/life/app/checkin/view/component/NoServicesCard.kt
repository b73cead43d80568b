/*
 * Builds the check-in card shown when a location has no services, plus its previews. It uses the
 * same layout as the permission card: a message between 16dp spacers, a divider, then
 * CheckInToChurchView. Here the message has no button, and trackingScreen reaches only the
 * check-in view.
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
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen

@Composable
fun NoServicesCard(modifier: Modifier = Modifier, trackingScreen: TrackingScreen? = null) {
    // Height is capped at 200dp, added after the caller's modifier.
    LCCardColumn(
        modifier = modifier.heightIn(max = 200.dp)
    ) {
        Spacer(
            modifier = Modifier.size(16.dp)
        )

        // No tracking screen is passed here, since this view has no click handler to report.
        NoServicesView()

        Spacer(
            modifier = Modifier.size(16.dp)
        )

        HorizontalDivider(color = LifeChurchTheme.colors.separator)

        CheckInToChurchView(trackingScreen = trackingScreen)
    }
}

@Preview(showBackground = true)
@Composable
private fun NoServicesCardPreview() = LifeChurchTheme {
    NoServicesCard(modifier = Modifier, trackingScreen = null)
}

@Composable
internal fun NoServicesView(modifier: Modifier = Modifier) {
    // With iconUrl null, the image comes from the local calendar drawable at 36dp, and no button
    // text or onClick is supplied.
    VerticalMediumContentCardView(
        modifier = modifier,
        iconUrl = null,
        titleText = stringResource(R.string.check_in_no_services_at_location),
        imageResId = R.drawable.ic_calendar_clock,
        imageSize = 36.dp,
    )
}

@Preview(showBackground = true)
@Composable
private fun NoServicesViewPreview() = LifeChurchTheme {
    NoServicesView()
}
