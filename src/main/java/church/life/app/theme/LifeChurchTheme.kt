/*
 * Each getter returns the value from the nearest provider of its local above the caller, or that
 * local's default when none is provided.
 */
package church.life.app.theme

import androidx.compose.runtime.Composable

/**
 * Single access point for the three theme locals. Each getter consumes a composition local, so it
 * must be called during composition.
 */
object LifeChurchTheme {
    val colors: LifeChurchColors
        @Composable
        get() = LocalLifeChurchColors.current

    val typography: LifeChurchTypography
        @Composable
        get() = LocalLifeChurchTypography.current

    val dimensions: Dimensions
        @Composable
        get() = LocalLifeChurchDimensions.current
}
