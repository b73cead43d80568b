package church.life.app.profile.developerMenu.designSystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import b1.s_2
import church.life.app.R
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChipButton
import l0.k0_2
import y0.c_2

/**
 * Kept as a field so every caller shares one lambda instance instead of building a new one.
 */
internal object ComposableSingletonsDesignSystemReadableScrollView {
    // Row content with five sample chip buttons
    @JvmField
    val chipButtonsRowContent: @Composable k0_2.() -> Unit = {
        repeat(5) {
            // Five identical chips with a no-op click fill the row so the scroll behaviour can be
            // seen.
            LCChipButton(
                title = stringResource(R.string.check_in_check_in),
                icon = LCButtonStyle.Slot.Icon(image = s_2.a(c_2.a_2.a)),
                onClick = {},
            )
        }
    }
}
