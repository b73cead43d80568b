package church.life.app.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and dimension system for consistent layout across the app. */
@Stable
data class Dimensions(
    val maxContentWidth: Dp = 600.dp,
    val paddingDefault: Dp = 16.dp,
    val paddingLarge: Dp = 24.dp,
    val paddingSmall: Dp = 8.dp,
    val paddingExtraSmall: Dp = 4.dp,
)
