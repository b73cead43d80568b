package church.life.app.common.contentCard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * Loading Content Card view.
 *
 * This composable defines a loading content card view, to indicate
 * that an associated content card is loading.
 *
 * @param modifier optional modifier for this loading content card view.
 * @param height optional loading content card view height, defaulted to 250.dp.
 * @param cornerRadius optional corner radius, defaulted to 12.dp.
 */
@Composable
fun LoadingContentCardView(
  modifier: Modifier = Modifier,
  height: Dp = 250.dp,
  cornerRadius: Dp = 12.dp,
) {
  Surface(
    modifier = modifier
      .fillMaxWidth(),
    shape = RoundedCornerShape(cornerRadius),
    color = LifeChurchTheme.colors.canvas.primary,
  ) {
    // The fixed height sits on the inner Box rather than the Surface, so the spinner is centred
    // within the full placeholder height, 250.dp by default.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(height = height)
        .clickable { },
      contentAlignment = Alignment.Center
    ) {
      // Size, colour and stroke match the loading spinner in HorizontalSmallContentCardView, so
      // both loading states look alike.
      CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = LifeChurchTheme.colors.icons.secondary,
        strokeWidth = 3.dp,
      )
    }
  }


}
