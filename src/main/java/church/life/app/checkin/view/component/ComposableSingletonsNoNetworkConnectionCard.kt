/*
 * Holds three composable lambdas: two call NoNetworkConnectionView and one calls
 * NoNetworkConnectionCard, all without arguments.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val noNetworkConnectionViewPreviewContent: @Composable () -> Unit = {
    NoNetworkConnectionView()
}

/**
 * Takes ColumnScope as receiver, so it fits where a Column's content lambda is expected.
 */
internal val noNetworkConnectionCardColumnContent: @Composable ColumnScope.() -> Unit = {
    NoNetworkConnectionView()
}

internal val noNetworkConnectionCardPreviewContent: @Composable () -> Unit = {
    NoNetworkConnectionCard()
}
