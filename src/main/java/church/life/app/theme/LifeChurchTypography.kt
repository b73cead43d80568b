package church.life.app.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle

/** Typography scale used by the app's theme. */
@Stable
data class LifeChurchTypography(
    val largeTitle: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val headline: TextStyle,
    val body: TextStyle,
    val callout: TextStyle,
    val subhead: TextStyle,
    val footnote: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
) {
    // Other names callers use for styles of this scale.
    val bodyLarge: TextStyle get() = body
    val label: TextStyle get() = subhead
}
