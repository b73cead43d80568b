/*
 * Holds a composable lambda that draws EnableMilestonesCard on the secondary canvas colour and
 * passes an empty trailing lambda, so invoking it does nothing.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

internal val enableMilestonesCardPreviewContent: @Composable () -> Unit = {
    Box(Modifier.background(LifeChurchTheme.colors.canvas.secondary)) { EnableMilestonesCard {} }
}
