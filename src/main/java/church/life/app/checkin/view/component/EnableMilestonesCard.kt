/*
 * Wraps the shared horizontal content card with a fixed graph image and the enable-milestones
 * title and description strings. The caller's click handler and modifier are forwarded unchanged.
 */
package church.life.app.checkin.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

@Composable
fun EnableMilestonesCard(
    modifier: Modifier = Modifier,
    elevation: Dp = 12.dp,
    onClick: () -> Unit,
) {
    // Both strings are resolved during composition, so they follow the current locale.
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("graph.sparkle"),
        title = stringResource(R.string.check_in_enable_milestones),
        description = stringResource(R.string.check_in_enable_milestones_description),
        onClick = onClick,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun EnableMilestonesCardPreview() {
    LifeChurchTheme {
        // A no-op click lets the card render without any navigation.
        EnableMilestonesCard(
            onClick = {},
        )
    }
}
