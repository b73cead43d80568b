/*
 * Wraps composable content in the app theme by choosing light or dark colors, passing typography
 * and dimensions through unchanged, and nesting MaterialTheme with the app's shapes.
 */
package church.life.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun LifeChurchTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The flag defaults to the system setting, so callers can force either mode by passing it.
    val lifeChurchColors = if (darkTheme) DarkLifeChurchColors else LightLifeChurchColors

    // Typography and dimensions are passed on as currently provided; only the colors depend on the mode.
    val lifeChurchTypography = LocalLifeChurchTypography.current

    val lifeChurchDimensions = LocalLifeChurchDimensions.current

    CompositionLocalProvider(
        LocalLifeChurchColors provides lifeChurchColors,
        LocalLifeChurchTypography provides lifeChurchTypography,
        LocalLifeChurchDimensions provides lifeChurchDimensions,
    ) {
        // Only shapes go to MaterialTheme, so the colors chosen above reach content through
        // LocalLifeChurchColors.
        MaterialTheme(
            shapes = Shapes,
            content = content,
        )
    }
}
