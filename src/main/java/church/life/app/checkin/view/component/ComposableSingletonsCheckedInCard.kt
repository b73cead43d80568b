/*
 * Keeps five composable lambdas as top-level values, so each is created once and reused. Four of
 * them take AnimatedVisibilityScope as receiver and can only be invoked inside an
 * animated-visibility content block. They draw a bold centred text, a full-size success icon
 * tinted givingGreen, a full-size campus icon and AutoCheckInIsOnMessageView. The fifth draws
 * CheckedInCard twice, 16 dp apart, so two settings can be compared side by side.
 */
package church.life.app.checkin.view.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * The text uses the same givingGreen as the tint in checkInSuccessIconContent, so the message and
 * the success icon match.
 */
internal val checkedInTextContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        stringResource(R.string.check_in_you_checked_in),
        style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
        color = LifeChurchTheme.colors.utility.givingGreen,
        textAlign = TextAlign.Center,
    )
}

/**
 * The icon fills its parent, so its size is set by the box the caller places it in. Its content
 * description is null.
 */
internal val checkInSuccessIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painterResource(R.drawable.ic_check_in_success),
        null,
        Modifier.fillMaxSize(),
        colorFilter = ColorFilter.tint(LifeChurchTheme.colors.utility.givingGreen),
    )
}

internal val atCampusIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(painterResource(R.drawable.ic_at_campus), null, Modifier.fillMaxSize())
}

internal val autoCheckInIsOnMessageContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    AutoCheckInIsOnMessageView()
}

internal val checkedInCardPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Both calls pass identical values except the second argument, which is false here and
        // true below.
        CheckedInCard(Modifier, false, "2", "51", true, true, null)
        CheckedInCard(Modifier, true, "2", "51", true, true, null)
    }
}
