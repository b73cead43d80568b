/*
 * Holds a composable lambda that stacks two CheckInStatisticView calls 16 dp apart, each given the
 * theme's primary canvas colour as its background.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

internal val checkInStatisticViewPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        CheckInStatisticView(Modifier.background(LifeChurchTheme.colors.canvas.primary), "3", "51")
        // Both string arguments are null here instead of "3" and "51", so the filled case and the
        // null case show together.
        CheckInStatisticView(Modifier.background(LifeChurchTheme.colors.canvas.primary), null, null)
    }
}
