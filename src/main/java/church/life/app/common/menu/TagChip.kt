/*
 * Draws a small rounded label with an optional leading icon, using the theme's blue label colours
 * by default. A preview shows it with sample text.
 */
package church.life.app.common.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import church.life.app.theme.LifeChurchTheme

/**
 * The three colour defaults are read from the theme at call time, so a caller can override each
 * one on its own. Text and icon share the same default colour.
 */
@Composable
fun TagChip(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = null,
    textColor: Color = LifeChurchTheme.colors.labels.blue.text,
    backgroundColor: Color = LifeChurchTheme.colors.labels.blue.background,
    iconColor: Color = LifeChurchTheme.colors.labels.blue.text,
) {
    // Clip comes before background so the fill takes the 4dp rounded corners. Padding comes after
    // so it insets the content inside the filled area.
    Row(
        modifier = modifier.clip(RoundedCornerShape(4.dp)).background(backgroundColor).padding(horizontal = 8.dp,
            vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon only the text is laid out, and the 4dp spacing applies only between
        // children that are present.
        icon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                tint = iconColor,
                modifier = Modifier.size(18.dp),
            )
        }
        Text(
            text = text,
            color = textColor,
            style = LifeChurchTheme.typography.subhead,
        )
    }
}

@Composable
private fun TagChipPreview() {
    LifeChurchTheme {
        TagChip(text = "Tag Label")
    }
}
