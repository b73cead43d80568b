package church.life.app.common.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import b1.s_2
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Holds the chip button preview as one shared lambda that is reused on every composition.
 */
internal object `ComposableSingletons$LCChipButtonKt` {
    /** Preview showing chip buttons with a vector icon, a loading slot and a drawable icon. */
    internal val `lambda$-1557568401`: @Composable () -> Unit = {
        val colors = LifeChurchTheme.colors
        Row(
            modifier =
                Modifier
                    .background(colors.canvas.secondary),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Builds this Icon slot from the result of s_2.a rather than from a drawable id, so
            // both forms of slot can be compared.
            LCChipButton(
                text = stringResource(R.string.check_in_check_in),
                slot =
                    LCButtonStyle.Slot.Icon(
                        s_2.a(y0.c_2.a_2.a),
                    ),
                onClick = {},
            )
            // Empty text shows how a chip looks when only the loading slot is present.
            LCChipButton(
                text = "",
                slot = LCButtonStyle.Slot.Loading(),
                onClick = {},
            )
            LCChipButton(
                text = stringResource(R.string.my_connections),
                slot = LCButtonStyle.Slot.Icon(icon = R.drawable.ic_calendar_today),
                onClick = {},
            )
        }
    }
}
