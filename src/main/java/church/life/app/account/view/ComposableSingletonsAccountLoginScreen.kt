/*
 * Holds one shared composable lambda that draws the login snackbar, so callers reuse a single
 * instance rather than building a new lambda on each recomposition.
 */
package church.life.app.account.view

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import church.life.app.theme.LifeChurchTheme

@Suppress("ClassName")
object ComposableSingletonsAccountLoginScreenKt {
    @Suppress("RedundantVisibilityModifier")
    internal val loginSnackbar: @Composable (SnackbarData) -> Unit =
        { data ->
            Snackbar(
                snackbarData = data,
                modifier = Modifier.testTag("SnackBar"),
                containerColor = LifeChurchTheme.colors.buttons.primary.background,
                contentColor = LifeChurchTheme.colors.buttons.primary.text,
                actionColor = LifeChurchTheme.colors.utility.actionBlue,
            )
        }
}
