/*
 * Renders text on a single line that fits its available width by shrinking the font until it fits.
 * The style state and the draw gate are both reset whenever the text changes. The layout callback
 * feeds back into the style state, which forces another composition and layout pass. The draw
 * modifier hides every pass until one fits.
 */
package church.life.app.common.composable

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import church.life.app.extensions.withIncludedFontPadding
import church.life.app.theme.LifeChurchTheme

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current.withIncludedFontPadding(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Shrinks the font by 10% per layout pass until the text fits on one line; nothing is drawn until then.
    var scaledStyle by remember(text) {
        // Starts from the caller's style; because it is keyed on text, a new string starts again
        // at full size.
        mutableStateOf(style)
    }
    var readyToDraw by remember(text) {
        // Stays false through every oversized pass, so only a fitting layout is ever shown.
        mutableStateOf(false)
    }
    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Skips drawing while readyToDraw is false, so the user never sees an oversized frame.
            if (readyToDraw) drawContent()
        },
        color = color,
        textAlign = textAlign,
        softWrap = false,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow || textLayoutResult.didOverflowHeight) {
                // Worked example: 64 sp becomes 57.6 sp, then 51.84 sp, and so on for each pass
                // that still overflows; each assignment triggers a new layout.
                scaledStyle = scaledStyle.copy(fontSize = scaledStyle.fontSize * 0.9)
            } else {
                // Drawing starts at the last size tried, and the size stays there from then on.
                readyToDraw = true
            }
            onTextLayout(textLayoutResult)
        },
        style = scaledStyle
    )
}

@Preview
@Composable
fun PreviewAutoSizeText() {
    AutoSizeText(
        text = "01234,56789",
        modifier = Modifier,
        color = LifeChurchTheme.colors.utility.givingGreen,
        style = LifeChurchTheme.typography.title2.withIncludedFontPadding(false)
            .copy(fontSize = 64.sp, fontWeight = FontWeight.Bold)
    )
}
