/*
 * Bundles an icon resource id, its scale and tint, plus the count's color.
 */
package church.life.app.home.view.composables

import androidx.compose.ui.graphics.Color

internal data class AttendanceIconAndCountParams(
    val iconId: Int,
    val iconScale: Float,
    val iconColor: Color,
    val countColor: Color,
)
