/*
 * Holds composable lambdas for a loading state. The first draws a 48dp spinner centered in a
 * full-width box on the primary canvas colour. The second renders that spinner inside
 * LifeChurchTheme.
 */
package church.life.app.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

object ComposableSingletons {

  object MediaRouterActivityKt {
    // Centered progress spinner on the canvas background
    internal val `lambda$1015286954`: @Composable () -> Unit = {
      Box(Modifier.fillMaxWidth().background(LifeChurchTheme.colors.canvas.primary),
          Alignment.Center, false) {
        CircularProgressIndicator(Modifier.size(48.dp),
            LifeChurchTheme.colors.icons.secondary)
      }
    }

    /**
     * Keep this below the spinner lambda, since it reads that property while the object
     * initializes.
     */
    internal val `lambda$1108019056`: @Composable () -> Unit = {
      LifeChurchTheme(content = `lambda$1015286954`)
    }
  }
}
