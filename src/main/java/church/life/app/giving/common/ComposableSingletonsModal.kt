/*
 * Holds three reusable composable lambdas for modal pieces: a header, that header on a background,
 * and a bottom button. Every click handler among them does nothing.
 */
package church.life.app.giving.common

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

public object ComposableSingletonsModal {
  internal val lambda_827025073: @Composable () -> Unit = {
    ModalHeader(
        title = stringResource(R.string.location_title),
        onCloseClick = { -> },
    )
  }

  /**
   * Wraps the header lambda in a Surface filled with the theme's secondary canvas color, so the
   * header is drawn over that background.
   */
  internal val lambda_502320918: @Composable () -> Unit = {
    Surface(
        color = LifeChurchTheme.colors.canvas.secondary,
        content = lambda_827025073,
    )
  }

  internal val lambda_783834406: @Composable () -> Unit = {
    ModalBottomButton(
        text = stringResource(R.string.button_done),
        onClick = { -> })
  }
}
