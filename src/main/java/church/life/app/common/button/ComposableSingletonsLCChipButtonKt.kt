package church.life.app.common.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Holds the chip button preview as one shared lambda that is reused on every composition.
 */
internal object ComposableSingletonsLCChipButtonKt {
    /** Preview showing chip buttons with a vector icon, a loading slot and a drawable icon. */
    internal val `lambda$-1557568401`: @Composable () -> Unit = {
        val colors = LifeChurchTheme.colors
        Row(
            modifier =
                Modifier
                    .background(colors.canvas.secondary),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Builds this Icon slot from the Check vector rather than from a drawable id, so
            // both forms of slot can be compared.
            LCChipButton(
                text = stringResource(R.string.check_in_check_in),
                leftSlot =
                    LCButtonStyle.Slot.Icon(
                        Icons.Filled.Check,
                    ),
                onClick = {},
            )
            // Empty text shows how a chip looks when only the loading slot is present.
            LCChipButton(
                text = "",
                leftSlot = LCButtonStyle.Slot.Loading(),
                onClick = {},
            )
            LCChipButton(
                text = stringResource(R.string.my_connections),
                leftSlot = LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_calendar_today),
                onClick = {},
            )
        }
    }
}
