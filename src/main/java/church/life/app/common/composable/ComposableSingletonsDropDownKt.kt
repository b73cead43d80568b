/*
 * Holds reusable composable lambdas. One draws a coloured bottom line behind any content. The
 * others build a sample of the outlined dropdown menu on a white Surface, with three fixed options
 * and a text label.
 */
package church.life.app.common.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal object ComposableSingletonsDropDownKt {

  // Draws a bottom line of the given color and thickness behind the content
  val lambda390994092: @Composable (Color, Dp, @Composable () -> Unit) -> Unit =
    { color, thickness, content ->
      Box(
        Modifier.drawBehind {
          // thickness is in dp, so multiplying by density gives pixels. For example, 1 dp at
          // density 3 gives 3 px.
          val strokeWidth = thickness.value * density
          // Stroke is centred on y, so subtracting half the width keeps the line inside the
          // bounds. At a height of 48 px and a 3 px stroke, y is 46.5.
          val y = size.height - strokeWidth / 2
          drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth)
        },
      ) {
        content()
      }
    }

  val lambda59983471: @Composable () -> Unit = {
    Text("Label")
  }

  /**
   * lambda377197425 is only read when this lambda runs, after the object is built, so its later
   * declaration does no harm.
   */
  val lambda894461942: @Composable () -> Unit = {
    Surface(color = Color.White, content = lambda377197425)
  }

  val lambda377197425: @Composable () -> Unit = {
    val options = listOf("Option 0", "Option 1", "Option 2")
    OutlinedExposedDropDownMenu(options, 0, {}, lambda59983471, Modifier)
  }
}
