/*
 * Draws a vertical gradient over its whole parent, running from fully transparent at the top to an
 * opaque near-black at the bottom.
 */
package church.life.app.serving.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Full-size overlay that darkens a team image towards its bottom edge, so the white labels over it
 * stay readable.
 */
@Composable
fun TeamImageGradient() {
    // The Box has no children. Only its background is drawn, and fillMaxSize makes it cover
    // whatever it is placed in.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF1B1B1B).copy(alpha = 0f), Color(0xFF1F1F1F)))),
    )
}
