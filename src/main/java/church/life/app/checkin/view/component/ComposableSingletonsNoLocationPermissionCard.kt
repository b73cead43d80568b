/*
 * Holds two composable lambdas, one for NoLocationPermissionView and one for
 * NoLocationPermissionCard, each called with a plain Modifier and null.
 */
package church.life.app.checkin.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val noLocationPermissionViewPreviewContent: @Composable () -> Unit = {
    NoLocationPermissionView(Modifier, null)
}

internal val noLocationPermissionCardPreviewContent: @Composable () -> Unit = {
    NoLocationPermissionCard(Modifier, null)
}
