/*
 * Suspending wrapper that forwards the given Context unchanged to onMyConnectionsChipClick, so
 * callers must be inside a coroutine.
 */
package church.life.app.serving.view.startServing

import android.content.Context

suspend fun myConnectionsChipClick(context: Context) {
    onMyConnectionsChipClick(context)
}
