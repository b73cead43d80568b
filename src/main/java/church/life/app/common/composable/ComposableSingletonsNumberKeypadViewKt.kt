/*
 * Renders the number keypad on the theme's primary canvas colour with every callback set to a
 * no-op.
 */
package church.life.app.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsNumberKeypadViewKt {

  val lambda417398641: @Composable () -> Unit = {
    Box(Modifier.background(LifeChurchTheme.colors.canvas.primary).padding(16.dp)) {
      NumberKeypadView(
        clearHidesBackspace = false,
        onNumberClick = {},
        onClearClick = {},
        onDoneClick = {},
      )
    }
  }
}
