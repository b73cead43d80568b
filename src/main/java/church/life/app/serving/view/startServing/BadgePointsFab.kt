/*
 * Draws an extended floating action button with the badges label and a close icon. A click
 * anywhere on it calls onDismiss.
 */
package church.life.app.serving.view.startServing

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * The badge-points fab laid over the milestones card (TeamMemberServingSections.kt): a tap
 * dismisses it.
 */
@Composable
internal fun BadgePointsFab(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // The icon's content description is the dismiss string, so screen readers announce the close
    // action. The caller's modifier is passed straight through for placement.
    ExtendedFloatingActionButton(
        text = { Text(stringResource(R.string.badges), style = LifeChurchTheme.typography.body) },
        icon = { Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.dismiss)) },
        onClick = onDismiss,
        modifier = modifier,
    )
}
