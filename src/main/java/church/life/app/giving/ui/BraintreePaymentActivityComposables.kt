/*
 * Draws a themed, indeterminate progress spinner centred in a box that fills all available space.
 */
package church.life.app.giving.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

// Full-screen loading spinner shown while the payment flow runs
@Composable
internal fun ComposableLoading() {
    // The spinner colour comes from LifeChurchTheme.colors, so it is read inside this theme
    // wrapper.
    LifeChurchTheme {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // With no progress value given, this indicator is indeterminate and keeps animating
            // while shown.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = LifeChurchTheme.colors.icons.secondary
            )
        }
    }
}
