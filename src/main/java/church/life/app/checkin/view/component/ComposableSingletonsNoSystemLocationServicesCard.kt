/*
 * Holds two composable lambdas that call NoSystemLocationServicesView and
 * NoSystemLocationServicesCard, each with a plain Modifier and null.
 */
package church.life.app.checkin.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val noSystemLocationServicesViewPreviewContent: @Composable () -> Unit = {
    NoSystemLocationServicesView(Modifier, null)
}

internal val noSystemLocationServicesCardPreviewContent: @Composable () -> Unit = {
    NoSystemLocationServicesCard(Modifier, null)
}
