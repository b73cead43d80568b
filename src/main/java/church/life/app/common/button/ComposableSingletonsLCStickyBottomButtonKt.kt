/*
 * Builds a preview composable that shows LCStickyBottomButton at the foot of a full-width Column
 * on the secondary canvas colour.
 */
package church.life.app.common.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

internal object `ComposableSingletons$LCStickyBottomButtonKt` {
    /** Preview placing the sticky button below a fixed-height spacer. */
    internal val `lambda$657507951`: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(LifeChurchTheme.colors.canvas.secondary),
        ) {
            // This empty Box fills the width at a fixed 150 dp height, so the button is drawn
            // below that space.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(150.dp),
            )
            // The divider flag is set to true, and the click handler does nothing.
            LCStickyBottomButton(
                text = "Sticky Button",
                includeDivider = true,
                onButtonClick = {},
            )
        }
    }
}
