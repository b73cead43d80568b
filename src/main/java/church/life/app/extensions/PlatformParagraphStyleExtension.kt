/*
 * Rebuilds a PlatformParagraphStyle, keeping emojiSupportMatch and includeFontPadding unless a new
 * value is passed.
 */
package church.life.app.extensions

import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle

fun PlatformParagraphStyle.copy(
    emojiSupportMatch: EmojiSupportMatch = this.emojiSupportMatch,
    includeFontPadding: Boolean = this.includeFontPadding,
): PlatformParagraphStyle = PlatformParagraphStyle(
    emojiSupportMatch = emojiSupportMatch,
    includeFontPadding = includeFontPadding,
)
