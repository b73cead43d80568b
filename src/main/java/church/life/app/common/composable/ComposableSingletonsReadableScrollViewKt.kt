/*
 * Builds a sample screen for ReadableScrollView from three nested lambdas. The scroll view's
 * content lambda receives a Dp named leadingSafeAreaPadding. That content lays out a horizontally
 * scrolling row of five small primary buttons. Below the row it places a column of long body text,
 * a divider and a square cropped image. Both parts use the received padding.
 */
package church.life.app.common.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsReadableScrollViewKt {

  /**
   * 0 until 5 excludes 5, giving labels Button 0 through Button 4. Every click does nothing.
   */
  val lambda885042421: @Composable RowScope.() -> Unit = {
    for (index in 0 until 5) {
      LCButton(
        text = "Button $index",
        style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Small),
        onClick = {},
      )
    }
  }

  /**
   * The same Dp goes into the row's PaddingValues and the column's horizontal padding, so both
   * parts share one inset. The row's background modifier carries no padding.
   */
  val lambda1733574490: @Composable (Dp) -> Unit = { leadingSafeAreaPadding ->
    Column(modifier = Modifier.fillMaxWidth()) {
      ScrollableRow(
        Modifier.background(LifeChurchTheme.colors.canvas.primary).fillMaxWidth(),
        PaddingValues(horizontal = leadingSafeAreaPadding),
        content = lambda885042421,
      )
      // spacedBy(16.dp) puts 16 dp between the text, the divider and the image, but none before
      // the first or after the last.
      Column(
        modifier = Modifier.padding(horizontal = leadingSafeAreaPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        Text(
          "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
          style = LifeChurchTheme.typography.body,
          color = LifeChurchTheme.colors.text.primary,
        )
        Divider()
        // fillMaxWidth followed by aspectRatio(1f) makes the image as tall as it is wide. Crop
        // scales it to cover that square and trims the overflow around the centre.
        Image(
          painter = painterResource(R.drawable.bg_serving_onboarding_1),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth().aspectRatio(1f),
          alignment = Alignment.Center,
          contentScale = ContentScale.Crop,
        )
      }
    }
  }

  /**
   * The background sits only on the scroll view's modifier. Insets come from the Dp the content
   * lambda receives.
   */
  val lambda117435756: @Composable () -> Unit = {
    ReadableScrollView(
      Modifier.background(LifeChurchTheme.colors.canvas.primary),
      content = lambda1733574490,
    )
  }
}
