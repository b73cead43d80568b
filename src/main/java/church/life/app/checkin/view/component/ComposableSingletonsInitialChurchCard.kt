/*
 * Holds a composable lambda that stacks three InitialChurchCard calls 16 dp apart.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val initialChurchCardPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        InitialChurchCard(Modifier, "3", "51", false, null)
        InitialChurchCard(Modifier, "1", "15", true, null)
        // Unlike the two calls above, both string arguments are null here, which covers the case
        // with no values.
        InitialChurchCard(Modifier, null, null, false, null)
    }
}
