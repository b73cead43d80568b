/*
 * Holds a composable lambda that shows CheckInToChurchView twice in a Column, once with true and
 * once with false as the second argument.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val checkInToChurchViewPreviewContent: @Composable () -> Unit = {
    Column {
        CheckInToChurchView(Modifier, true, null)
        // The Column sets no spacing of its own, so this 8 dp Spacer is what keeps the two
        // renderings apart.
        Spacer(Modifier.height(8.dp))
        CheckInToChurchView(Modifier, false, null)
    }
}
