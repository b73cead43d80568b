/*
 * Holds two composable lambdas that call NotAtCampusCard and NotAtCampusView, each with a plain
 * Modifier and null.
 */
package church.life.app.checkin.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val notAtCampusCardPreviewContent: @Composable () -> Unit = {
    NotAtCampusCard(Modifier, null)
}

internal val notAtCampusViewPreviewContent: @Composable () -> Unit = {
    NotAtCampusView(Modifier, null)
}
