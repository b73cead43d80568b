/*
 * A centred column of icon, title and description inside an LCCardColumn, styled from
 * LifeChurchTheme. The card takes no state or callbacks, so whatever shows it decides when
 * features are down.
 */
package church.life.app.common.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Tells the user that some features are out of service (shown while Rock is down), in the words of
 * the outage dialogs.
 */
@Composable
fun OutageCard(modifier: Modifier = Modifier) {
    LCCardColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        padding = PaddingValues(16.dp)
    ) {
        // Decorative only, so it has no content description; the tint repaints the drawable in the
        // theme's secondary icon colour whatever its own colours are.
        Image(
            painter = painterResource(id = R.drawable.ic_exclamationmark_circle),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            colorFilter = ColorFilter.tint(LifeChurchTheme.colors.icons.secondary)
        )
        // Title and description reuse the outage dialog strings, so changing those strings changes
        // both places.
        Text(
            text = stringResource(R.string.outage_dialog_title),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.headline
        )
        Text(
            text = stringResource(R.string.features_outage_dialog_description),
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.subhead
        )
    }
}
