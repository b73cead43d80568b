/*
 * Renders two samples of the same image-name icon at 40 and 4. They differ only by an extra
 * positional true argument.
 */
package church.life.app.common.composable

import androidx.compose.runtime.Composable
import church.life.lccommon.model.UrlSet

internal object ComposableSingletonsIconFromUrlSetKt {

  val lambda117293420: @Composable () -> Unit = {
    IconFromUrlSet(UrlSet.fromImageName("bubble.right"), 40, 4, shouldUseDisabledColor = true)
  }

  val lambda141531900: @Composable () -> Unit = {
    IconFromUrlSet(UrlSet.fromImageName("bubble.right"), 40, 4, true, shouldUseDisabledColor = true)
  }
}
