/*
 * Describes a button's look as plain data: a style variant, a size, enabled and full-width flags,
 * and optional slots on the left and right. Each style variant holds optional color overrides and
 * exposes composable getters that return the override when set and otherwise read the matching
 * button color from LifeChurchTheme, so colors can only be resolved during composition.
 */
package church.life.app.common.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/*
    Preset styles
 */
data class LCButtonStyle(
    val style: Style,
    val size: Size = Size.Small,
    val enabled: Boolean = true,
    val fillMaxWidth: Boolean = false,
    val leftSlot: Slot? = null,
    val rightSlot: Slot? = null,
    /*
     * Button styles
     */
) {
    sealed class Style {
        // Filled background button
        @Immutable
        data class Primary(private val backgroundColor: Color? = null) : Style() {
            /**
             * Primary() gives the theme's primary background, while Primary(Color.Red) gives red.
             */
            @Composable
            fun getBackgroundColor() = backgroundColor ?:
                LifeChurchTheme.colors.buttons.primary.background
        }

        @Immutable
        data class Secondary(private val textColor: Color? = null, private val strokeColor: Color? = null) : Style() {
            /**
             * Text and stroke fall back to the theme independently, so overriding one keeps the
             * theme value for the other.
             */
            @Composable
            fun getTextColor() = textColor ?:
                LifeChurchTheme.colors.buttons.secondary.text

            @Composable
            fun getStrokeColor() = strokeColor ?:
                LifeChurchTheme.colors.buttons.secondary.stroke
        }

        @Immutable
        data class Ghost1(private val textColor: Color? = null) : Style() {
            @Composable
            fun getTextColor() = textColor ?:
                LifeChurchTheme.colors.buttons.ghost.text
        }

        @Immutable
        data class Ghost2(private val textColor: Color? = null) : Style() {
            @Composable
            fun getTextColor() = textColor ?:
                LifeChurchTheme.colors.buttons.ghost.text
        }

        /**
         * Falls back to the same ghost text color that Ghost1 and Ghost2 use.
         */
        @Immutable
        data class Tertiary(private val textColor: Color? = null) : Style() {
            @Composable
            fun getTextColor() = textColor ?:
                LifeChurchTheme.colors.buttons.ghost.text
        }

        // Custom style
        @Immutable
        data class Custom(
            private val backgroundColor: Color,
            private val textColor: Color,
            private val strokeColor: Color? = null,
        ) : Style() {
            /**
             * Unlike the other variants, background and text have no theme fallback because both
             * are required constructor values.
             */
            @Composable
            fun getBackgroundColor() =
                backgroundColor
            @Composable
            fun getTextColor() =
                textColor
            /**
             * A null stroke becomes Color.Unspecified rather than a theme color.
             */
            @Composable
            fun getStrokeColor() = strokeColor ?: Color.Unspecified
        }
    }
    /*
     * Preset sizes
     */
    sealed class Size {
        @Immutable
        object Large : Size()
        @Immutable
        object Small : Size()
    }
    /*
     * Content Slot
     */
    sealed class Slot {
        /**
         * The color is null by default, and nothing in this class resolves it to a theme color.
         */
        @Immutable
        data class Loading(
            val padding: Dp = 3.dp,
            val strokeWidth: Dp = 2.dp,
            val color: Color? = null,
        ) : Slot()
        /**
         * Both image sources are optional here, and nothing in this class checks that exactly one
         * of them is set.
         */
        @Immutable
        data class Icon(
            val imageVector: ImageVector? = null,
            @param:DrawableRes val imageResId: Int? = null,
            val scale: Float = 1f,
            val padding: Dp = 0.dp,
            val color: Color? = null
        ) : Slot()
    }
}
