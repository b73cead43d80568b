package church.life.app.locations.view

import androidx.compose.runtime.Composable

/**
 * Three distinct empty lambdas, each created once when the object initialises and then shared by
 * every use of its slot.
 */
@Suppress("ktlint")
internal object ComposableSingletonsSelectLocationModalKt {
    // Start of restart group lambda -2144761511
    val `lambda$-2144761511`: @Composable () -> Unit = {}
    // End of restart group lambda -2144761511

    // Start of restart group lambda -129387794
    val `lambda$-129387794`: @Composable () -> Unit = {}
    // End of restart group lambda -129387794

    // Start of restart group lambda -105751294
    val `lambda$-105751294`: @Composable () -> Unit = {}
    // End of restart group lambda -105751294
}
