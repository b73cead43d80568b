/*
 * Defines a reusable composable lambda that fills a row with identical chip buttons. Each chip
 * shows the check-in label with a check icon on its left and does nothing when tapped.
 */
package church.life.app.profile.developerMenu.designSystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import church.life.app.R
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChipButton

internal object ComposableSingletonsDesignSystemReadableScrollView {
    // Row content with five sample chip buttons
    @JvmField
    val chipButtonsRowContent: @Composable RowScope.() -> Unit = {
        repeat(5) {
            // The repeat index is never read, so every chip gets the same text, icon and empty
            // click handler.
            LCChipButton(
                text = stringResource(R.string.check_in_check_in),
                leftSlot = LCButtonStyle.Slot.Icon(imageVector = Icons.Filled.Check),
                onClick = {},
            )
        }
    }
}
