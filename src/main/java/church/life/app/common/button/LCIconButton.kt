package church.life.app.common.button

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

object LCIconButton {
    sealed class Icon {
        data object Down : Icon()

        data object Back : Icon()

        data object Close : Icon()

        /**
         * Takes either a vector or a drawable resource; both default to null.
         */
        data class Custom(
            val imageVector: ImageVector? = null,
            @DrawableRes val imageResId: Int? = null,
        ) : Icon()
    }
}
