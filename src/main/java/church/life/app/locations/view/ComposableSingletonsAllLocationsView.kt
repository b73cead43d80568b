package church.life.app.locations.view

import androidx.compose.runtime.Composable

/**
 * One empty composable lambda held in an object, so a single instance is created and shared by
 * every use.
 */
@Suppress("ktlint")
internal object ComposableSingletonsAllLocationsViewKt {
    // Start of restart group lambda 2007105692
    val `lambda$2007105692`: @Composable () -> Unit = {}
    // End of restart group lambda 2007105692
}
