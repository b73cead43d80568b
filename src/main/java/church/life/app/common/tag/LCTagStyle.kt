/*
 * Describes how a tag looks, as plain data. A Style picks one of six preset looks or custom
 * colours. Optional left and right Slots add an icon or a loading indicator beside the tag.
 * Nothing here draws anything.
 */
package church.life.app.common.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Both slots default to null, so only the style is required.
 */
data class LCTagStyle(
    val style: Style,
    val leftSlot: Slot? = null,
    val rightSlot: Slot? = null
) {
    sealed class Style {
        data object Ghost1 : Style()

        data object Ghost2 : Style()

        data object Green : Style()

        data object Yellow : Style()

        data object Red : Style()

        data object Blue : Style()

        data class Custom(private val backgroundColor: Color, private val textColor: Color) : Style() {
            @Composable
            fun getBackgroundColor(): Color {
                return backgroundColor
            }

            @Composable
            fun getTextColor(): Color {
                return textColor
            }
        }
    }

    sealed class Slot {
        /**
         * Both image sources default to null, and nothing here requires either one to be set.
         */
        data class Icon(
            val imageVector: ImageVector? = null,
            val imageResId: Int? = null,
            val scale: Float = 1f,
            val padding: Dp = 0.dp,
            val color: Color? = null
        ) : Slot()

        data class Loading(
            val padding: Dp = 2.dp,
            val strokeWidth: Dp = 1.5.dp,
            val color: Color? = null
        ) : Slot()
    }
}
