/*
 * Builds the no-connection message from VerticalMediumContentCardView with a wifi-off icon and
 * check-in strings, and wraps it in an LCCardColumn to form a standalone card. The two previews
 * render each form inside LifeChurchTheme.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

/**
 * A composable function that displays a message to the user indicating that no network connection is available.
 *
 * This function uses `LCCardColumn` to display a card containing the no-connection content.
 *
 * @param modifier A `Modifier` to be applied to the root composable.
 */
@Composable
fun NoNetworkConnectionCard(modifier: Modifier = Modifier) {
    // A floor, not a fixed height: the card is at least 200dp tall and grows with taller content.
    LCCardColumn(modifier = modifier.defaultMinSize(minHeight = 200.dp)) {
        NoNetworkConnectionView()
    }
}

@Composable
internal fun NoNetworkConnectionView(modifier: Modifier = Modifier) {
    // cornerRadius 0 leaves any rounding to the enclosing container; the bare view is internal and
    // can be placed inside other cards of this module.
    VerticalMediumContentCardView(
        modifier = modifier,
        iconUrl = UrlSet.fromImageName("wifi.off"),
        titleText = stringResource(R.string.check_in_internet_problem),
        descriptionText = stringResource(R.string.check_in_internet_problem_description),
        cornerRadius = 0.dp,
    )
}

@Preview
@Composable
private fun NoNetworkConnectionViewPreview() {
    // The theme wrapper lets the LifeChurchTheme lookups inside these views resolve when rendered
    // in a preview.
    LifeChurchTheme {
        NoNetworkConnectionView()
    }
}

@Preview
@Composable
private fun NoNetworkConnectionCardPreview() {
    LifeChurchTheme {
        NoNetworkConnectionCard()
    }
}
