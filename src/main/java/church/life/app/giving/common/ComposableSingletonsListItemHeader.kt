/*
 * Holds one reusable composable lambda that renders ListItemHeader with literal text.
 */
package church.life.app.giving.common

import androidx.compose.runtime.Composable

public object ComposableSingletonsListItemHeader {
  internal val lambda_2141684825: @Composable () -> Unit = {
    ListItemHeader("Header")
  }
}
