/*
 * Holds two reusable composable lambdas: an arrow image meant for a row, and NextButton with an
 * empty click handler.
 */
package church.life.app.giving.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

public object ComposableSingletonsNextButton {
  /**
   * RowScope is the receiver, so this lambda can only be passed where a row's content is expected.
   * The arrow is tinted with the theme's action blue.
   */
  internal val lambda_1733922038: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.lc_arrow_right),
        contentDescription = null,
        colorFilter =
            ColorFilter.tint(color = LifeChurchTheme.colors.utility.actionBlue),
    )
  }

  internal val lambda_130967751: @Composable () -> Unit = {
    NextButton { -> }
  }
}
