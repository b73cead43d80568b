package church.life.app.locations.view

import androidx.compose.runtime.Composable

/**
 * One empty composable lambda held in an object, so a single instance is created and shared by
 * every use.
 */
@Suppress("ktlint")
internal object ComposableSingletonsMyLocationViewKt {
    // Start of restart group lambda 1863071319
    val `lambda$1863071319`: @Composable () -> Unit = {}
    // End of restart group lambda 1863071319
}
