package church.life.app.common.contentCard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.IconFromUrlSet
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

/**
 * Horizontal Small Content Card view.
 *
 * This composable defines a horizontal small content card view.
 *
 * @param modifier optional modifier for this content card view.
 * @param set content card image/icon.
 * @param titleText content card title text.
 * @param iconSize content card icon size.
 * @param cornerRadius content card corner radius.
 * @param loading optional specifier for whether it should be in loading
 * state, defaulted to false.
 * @param onClick content card click action.
 */
@Composable
fun HorizontalSmallContentCardView(
  modifier: Modifier = Modifier,
  set: UrlSet?,
  titleText: String,
  iconSize: Int = 24,
  cornerRadius: Dp = 0.dp,
  loading: Boolean = false,
  onClick: () -> Unit,
) {
  // Order matters. The caller's modifier wraps everything. Clip comes before background and
  // clickable, so the fill and the ripple both follow the rounded corners. Padding comes last, so
  // the padded area is part of the tap target.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(shape = RoundedCornerShape(cornerRadius))
      .background(color = LifeChurchTheme.colors.canvas.primary)
      .clickable { onClick() }
      .padding(16.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // While loading, a fixed 24.dp spinner replaces the icon, so iconSize has no effect, and the
    // card stays clickable.
    if (loading) {
      CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = LifeChurchTheme.colors.icons.secondary,
        strokeWidth = 3.dp,
      )
    } else {
      IconFromUrlSet(
        set,
        iconSize,
        0,
      )
    }

    // Weight 1f gives the title all leftover width, which keeps the chevron pinned to the right
    // edge.
    Text(
      modifier = Modifier.weight(1f),
      text = titleText,
      style = LifeChurchTheme.typography.headline,
      color = LifeChurchTheme.colors.text.primary,
    )

    // This icon is decorative only, so it has no content description.
    Icon(
      painter = painterResource(id = R.drawable.ic_right_chevron_carrot),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = LifeChurchTheme.colors.icons.secondary,
    )
  }
}
