/*
 * Holds a ready-made composable lambda that renders an OutageCard for display.
 */
package church.life.app.common.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object OutageCardSingletons {


    /**
     * The card stretches to full width, with a 16dp inset on every side.
     */
    val cardPreview: @Composable () -> Unit = {
        OutageCard(
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        )
    }
}
