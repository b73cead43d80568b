/*
 * Describes what fills an attendance icon slot: a static icon or a loading indicator. Sizes,
 * paddings and stroke widths are kept as raw doubles and turned into Dp through dpScalable inside
 * composable getters. A null color falls back to the theme's primary text color.
 */
package church.life.app.home.view.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import church.life.app.extensions.dpScalable
import church.life.app.theme.LifeChurchTheme

internal sealed class AttendanceIconSlot {
    /**
     * Both imageVector and imageResId may be null, and nothing here requires either one to be set.
     * By default the icon is 16 in size with no padding.
     */
    data class Icon(
        val imageVector: ImageVector? = null,
        val imageResId: Int? = null,
        val scale: Float = 1f,
        private val size: Double = 16.0,
        private val padding: Double = 0.0,
        private val color: Color? = null,
    ) : AttendanceIconSlot() {
        @Composable
        fun getSize(): Dp = size.dpScalable

        @Composable
        fun getPadding(): Dp = padding.dpScalable

        // Falls back to the theme's primary text color
        @Composable
        fun getColor(): Color = color ?: LifeChurchTheme.colors.text.primary
    }
    /**
     * Unlike Icon, the defaults here add one unit of padding and a 1.6 stroke width.
     */
    data class Loading(
        private val size: Double = 16.0,
        private val padding: Double = 1.0,
        private val strokeWidth: Double = 1.6,
        private val color: Color? = null,
    ) : AttendanceIconSlot() {
        @Composable
        fun getSize(): Dp = size.dpScalable

        @Composable
        fun getPadding(): Dp = padding.dpScalable

        @Composable
        fun getStrokeWidth(): Dp = strokeWidth.dpScalable

        // Falls back to the theme's primary text color
        @Composable
        fun getColor(): Color = color ?: LifeChurchTheme.colors.text.primary
    }
}
