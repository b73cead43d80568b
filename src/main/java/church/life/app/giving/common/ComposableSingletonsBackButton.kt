/*
 * Keeps two composable content lambdas as fields of one object, so each is created once and the
 * same instance is reused on every use. lambda_1080443190 draws a fixed 32 dp circle and passes
 * lambda_1744363163, a back-arrow icon, as its content.
 */
package church.life.app.giving.common

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

public object ComposableSingletonsBackButton {
  internal val lambda_1744363163: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = null,
        tint = LifeChurchTheme.colors.icons.primary,
    )
  }

  /**
   * The circle's fill is the theme's second ghost-button background, and the arrow is tinted with
   * the theme's primary icon color.
   */
  internal val lambda_1080443190: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.size(size = 32.dp),
        shape = CircleShape,
        color = LifeChurchTheme.colors.buttons.ghost.background2,
        content = lambda_1744363163,
    )
  }
}
