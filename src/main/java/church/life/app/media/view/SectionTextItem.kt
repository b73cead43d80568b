/*
 * Draws a section's text in subhead style, followed by a 20 dp gap. The text is colored from the
 * section's hex color when one is present, and from the theme otherwise.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.content.MediaContentSection

internal class SectionTextItem(
    private val section: MediaContentSection,
    private val text: String,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Caps the text at 232 dp wide and 140 dp tall.
        val modifier = Modifier.sizeIn(maxWidth = 232.dp, maxHeight = 140.dp)
        val textColorHex: String? = section.textColor
        // A null textColor skips the hex conversion entirely, which leaves sectionTextColor null.
        val sectionTextColor = if (textColorHex != null) textColorHex.getComposeColorFromHexColor() else null
        // Falls back to the theme's primary text color when the section has none.
        val textColor = sectionTextColor ?: LifeChurchTheme.colors.text.primary
        val subhead = LifeChurchTheme.typography.subhead
        Text(
            text = text,
            modifier = modifier,
            color = textColor,
            style = subhead,
        )
        // Leaves a fixed gap between this text and whatever item follows it in the list.
        Spacer(Modifier.height(20.dp))
    }
}
