/*
 * Converts Compose text styles into Android platform forms. One extension resolves a style's font
 * into an Android Typeface through the composition's font family resolver, treating missing
 * weight, style and synthesis as Normal, Normal and All. The others build a style, or update an
 * existing one, so the platform paragraph style's includeFontPadding flag is set, keeping the
 * platform style's other settings.
 */
package church.life.app.extensions

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.InternalTextApi
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

@Composable
fun TextStyle.toTypeFace(): Typeface {
    val context = LocalFontFamilyResolver.current
    // Keyed on both the resolver and this style, so the font is resolved again only when either
    // one changes.
    val typeface = remember(context, this) {
        context.resolve(fontFamily, fontWeight ?: FontWeight.Normal, fontStyle ?: FontStyle.Normal, fontSynthesis ?: FontSynthesis.All)
    }
    // The resolver hands back a State; its current value is read here and cast to the Android
    // Typeface.
    return typeface.value as Typeface
}

/**
 * Default [TextStyle] with font padding included
 */
val TextStyle.Companion.defaultFontPadding: TextStyle
    get() = TextStyle(
        platformStyle = PlatformTextStyle(true)
    )

/**
 * Updates the includeFontPadding property of this [TextStyle]'s platform style
 *
 * @param includeFontPadding flag to enable Font's Padding
 */
@OptIn(InternalTextApi::class)
fun TextStyle.withIncludedFontPadding(includeFontPadding: Boolean = true): TextStyle =
    copy(
        platformStyle = platformStyle?.let { platformStyle ->
            platformStyle.copy(
                paragraphStyle = platformStyle.paragraphStyle?.copy(
                    includeFontPadding = includeFontPadding
                ) ?: PlatformParagraphStyle(includeFontPadding)
            )
        } ?: PlatformTextStyle(includeFontPadding)
    )
