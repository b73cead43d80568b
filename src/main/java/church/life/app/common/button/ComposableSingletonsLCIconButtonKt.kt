/*
 * Builds a preview composable that stacks icon buttons in a centred Column on the secondary canvas
 * colour, 16 dp apart and padded by 16 dp. Every onClick is an empty lambda, so the preview shows
 * appearance only.
 */
package church.life.app.common.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b1.a_2
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

internal object `ComposableSingletons$LCIconButtonKt` {
    /** Preview showing the built-in icon buttons and both kinds of custom icon. */
    internal val `lambda$1606077135`: @Composable () -> Unit = {
        val colors = LifeChurchTheme.colors
        Column(
            modifier =
                Modifier
                    .background(colors.canvas.secondary)
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three fixed icons Back, Down and Close come first, each picked from
            // LCIconButton.Icon without passing any resource.
            LCIconButton(
                onClick = {},
                icon = LCIconButton.Icon.Back,
            )
            LCIconButton(
                onClick = {},
                icon = LCIconButton.Icon.Down,
            )
            LCIconButton(
                onClick = {},
                icon = LCIconButton.Icon.Close,
            )
            // Here Custom takes its argument positionally from the a_2.a call, while the next
            // button names the icon parameter and passes a drawable resource id.
            LCIconButton(
                onClick = {},
                icon =
                    LCIconButton.Icon.Custom(
                        a_2.a(y0.c_2.a.a()),
                    ),
            )
            LCIconButton(
                onClick = {},
                icon =
                    LCIconButton.Icon.Custom(
                        icon = R.drawable.ic_attend_online_2,
                    ),
            )
        }
    }
}
