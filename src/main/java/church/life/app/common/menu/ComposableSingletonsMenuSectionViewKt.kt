/*
 * Supplies fixed composable lambdas for showing MenuSectionView: an empty body, a full-width 90 dp
 * box used as sample content, and a padded column that renders one section titled Header around
 * that box.
 */
package church.life.app.common.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsMenuSectionViewKt {
  internal val emptyContent: @Composable () -> Unit = {
  }

  // Placeholder block shown as section content.
  internal val placeholderBoxContent: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(90.dp).background(color = Color.Unspecified))
  }

  internal val menuSectionViewPreview: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
      // The box gives the section a fixed height of content, so the title and the section's layout
      // can be seen without real data.
      MenuSectionView(title = "Header", content = placeholderBoxContent)
    }
  }
}
