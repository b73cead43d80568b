/*
 * Immutable value describing a status badge: an optional vector or resource icon, plus text and
 * its colours.
 */
package church.life.app.common.accordion

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatusInfo(
  val iconVector: ImageVector? = null,
  val iconResId: Int? = null,
  val text: String,
  val textColor: Color,
  val backgroundColor: Color,
)
