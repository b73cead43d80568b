/*
 * Rebuilds a PlatformTextStyle, keeping the span and paragraph styles, null ones included, unless
 * replaced.
 */
package church.life.app.extensions

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.PlatformTextStyle

fun PlatformTextStyle.copy(
    spanStyle: PlatformSpanStyle? = this.spanStyle,
    paragraphStyle: PlatformParagraphStyle? = this.paragraphStyle,
): PlatformTextStyle = PlatformTextStyle(
    spanStyle = spanStyle,
    paragraphStyle = paragraphStyle,
)
