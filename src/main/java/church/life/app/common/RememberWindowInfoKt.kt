/*
 * Classifies the current screen size and orientation into a WindowInfo that layouts can branch on.
 * The JvmName keeps the generated Java class named RememberWindowInfoKt.
 */
@file:JvmName("RememberWindowInfoKt")

package church.life.app.common

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Builds window information from the current device configuration.
 *
 * The screen width is classified as compact below 600dp, medium below 840dp and expanded
 * otherwise; the screen height as compact below 480dp, medium below 900dp and expanded otherwise.
 * Landscape orientation is reported as such, anything else as portrait.
 */
@Composable
fun rememberWindowInfo(): WindowInfo {
    // Nothing is held with remember: every call builds a new WindowInfo, and reading
    // LocalConfiguration recomposes the caller when the configuration changes. The bounds are
    // exclusive, so exactly 600dp wide is Medium. A 700 by 400dp landscape screen gives Medium
    // width, Compact height and LANDSCAPE.
    val configuration = LocalConfiguration.current
    return WindowInfo(
        screenWidthType = when {
            configuration.screenWidthDp < 600 -> WindowInfo.WindowType.Compact
            configuration.screenWidthDp < 840 -> WindowInfo.WindowType.Medium
            else -> WindowInfo.WindowType.Expanded
        },
        screenHeightType = when {
            configuration.screenHeightDp < 480 -> WindowInfo.WindowType.Compact
            configuration.screenHeightDp < 900 -> WindowInfo.WindowType.Medium
            else -> WindowInfo.WindowType.Expanded
        },
        screenWidth = configuration.screenWidthDp.dp,
        screenHeight = configuration.screenHeightDp.dp,
        orientation = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowInfo.WindowOrientation.LANDSCAPE
        } else {
            // Square and undefined orientations also land here.
            WindowInfo.WindowOrientation.PORTRAIT
        },
    )
}
