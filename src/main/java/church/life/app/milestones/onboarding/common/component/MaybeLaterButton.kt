/*
 * Draws a centered text label in the theme's secondary text color that runs the given callback
 * when tapped.
 */
package church.life.app.milestones.onboarding.common.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

@Composable
fun MaybeLaterButton(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.button_maybe_later),
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = LifeChurchTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
        style = LifeChurchTheme.typography.body
    )
}
