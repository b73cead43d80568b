package church.life.app.locations.view

import androidx.compose.runtime.Composable

/**
 * One empty composable lambda held in an object, so a single instance is created and shared by
 * every use.
 */
@Suppress("ktlint")
internal object ComposableSingletonsServiceTimesCardViewKt {
    // Start of restart group lambda -1815176608
    val `lambda$-1815176608`: @Composable () -> Unit = {}
    // End of restart group lambda -1815176608
}
