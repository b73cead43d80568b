/*
 * Renders a horizontally scrolling row of five small primary buttons on the theme's primary canvas
 * colour. The row spans the full width with a 16 dp horizontal PaddingValues. The buttons come
 * from a separate RowScope lambda passed as content.
 */
package church.life.app.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsScrollableRowKt {

  /**
   * The loop bounds 0 until 5 give labels Button 0 to Button 4, and clicks do nothing.
   */
  val lambda1094350839: @Composable RowScope.() -> Unit = {
    for (index in 0 until 5) {
      LCButton(
        text = "Button $index",
        style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Small),
        onClick = {},
      )
    }
  }

  /**
   * background precedes fillMaxWidth but still draws across the whole filled width, since it wraps
   * that measured size.
   */
  val lambda877280068: @Composable () -> Unit = {
    ScrollableRow(
      Modifier.background(LifeChurchTheme.colors.canvas.primary).fillMaxWidth(),
      PaddingValues(horizontal = 16.dp),
      content = lambda1094350839,
    )
  }
}
