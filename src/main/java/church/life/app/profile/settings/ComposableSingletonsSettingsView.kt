/*
 * Keeps composable lambdas as fields of one object, so the same lambda instances are reused
 * instead of being rebuilt at each composition.
 */
package church.life.app.profile.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import church.life.app.theme.LifeChurchTheme

object ComposableSingletonsSettingsView {
    internal val autoCheckInWarning: @Composable AnimatedVisibilityScope.() -> Unit = {
        AutoCheckInWarning()
    }

    internal val changeIcon: @Composable (String) -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = "Change",
            tint = LifeChurchTheme.colors.utility.errorRed
        )
    }

    /**
     * Remembers an empty click handler so the same no-op instance reaches SettingsView across
     * recompositions.
     */
    internal val milestonesSettingsView: @Composable () -> Unit = {
        val onClick = remember { {} }
        SettingsView(SettingsMode.WithMilestonesSection, onClick)
    }
}
