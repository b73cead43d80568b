package church.life.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * darkTheme follows the system setting unless a caller forces a mode.
 */
@Composable
fun LifeChurchTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val lifeChurchColors = if (darkTheme) darkLifeChurchColors else lightLifeChurchColors

    // Typography and dimensions are passed on as currently provided; only the colors depend on the mode.
    val lifeChurchTypography = localLifeChurchTypography.current

    val lifeChurchDimensions = localLifeChurchDimensions.current

    CompositionLocalProvider(
        localLifeChurchColors provides lifeChurchColors,
        localLifeChurchTypography provides lifeChurchTypography,
        localLifeChurchDimensions provides lifeChurchDimensions,
    ) {
        // MaterialTheme gets only shapes here, so Material components keep its default colors and
        // typography; the app's own values come from the locals above.
        MaterialTheme(
            shapes = Shapes,
            content = content,
        )
    }
}
