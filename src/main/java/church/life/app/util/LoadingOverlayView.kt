package church.life.app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import church.life.app.extensions.clickableWithoutRippleEffect
import church.life.app.theme.LifeChurchTheme

/**
 * A View using Compose internally to display a full-screen loading overlay.
 * This View intercepts touch events behind the overlay via a click handler on the Box.
 */
internal class LoadingOverlayView(context: Context) : AbstractComposeView(context) {

    @Composable
    override fun Content() {
        // The theme must wrap the overlay so LifeChurchTheme.colors resolves inside it.
        LifeChurchTheme {
            LoadingOverlay()
        }
    }

    @Composable
    private fun LoadingOverlay() {
        // Covers the whole view. The empty click handler consumes taps so views underneath never
        // get them, with no ripple shown. Alpha 0x80 is 128/255, about half opacity.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0x80000000)) // Semi-transparent black background
                .clickableWithoutRippleEffect(onClick = {}), // Intercept touches
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = LifeChurchTheme.colors.icons.secondary
            )
        }
    }
}
