/*
 * Holds two composable lambdas: one calls NoServicesView with no arguments, and one calls
 * NoServicesCard with a Modifier and null.
 */
package church.life.app.checkin.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val noServicesViewPreviewContent: @Composable () -> Unit = {
    NoServicesView()
}

internal val noServicesCardPreviewContent: @Composable () -> Unit = {
    NoServicesCard(Modifier, null)
}
