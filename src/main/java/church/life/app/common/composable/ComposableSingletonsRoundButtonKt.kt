/*
 * Shows the round button enabled, with a no-op click handler. Its RowScope content draws the
 * localized confirm string.
 */
package church.life.app.common.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsRoundButtonKt {

  /**
   * The text colour is fixed to white rather than taken from LifeChurchTheme colours. Only the
   * subhead style comes from the theme.
   */
  val lambda198986535: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.giving_button_confirm),
      color = Color.White,
      style = LifeChurchTheme.typography.subhead,
    )
  }

  val lambda1303566174: @Composable () -> Unit = {
    RoundButton(onClick = {}, enabled = true, content = lambda198986535)
  }

}
