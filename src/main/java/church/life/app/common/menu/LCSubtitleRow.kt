/*
 * Draws one menu row: a medium-weight title, with an optional footnote-style subtitle below it, on
 * the left, and an optional 16dp icon on the right, inside 16dp padding across the full width. The
 * disabled flag changes only colors. When it is set, the title, subtitle and icon all use the
 * theme's disabled button background color. The row has no click handling of its own. The caller's
 * modifier is applied before the width and padding, so anything it adds, such as a click, covers
 * the whole padded row.
 */
package church.life.app.common.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCSubtitleRow(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    @DrawableRes icon: Int? = null,
    disabled: Boolean = false,
) {

    // The disabled state reuses a button background color for text and icon tints, so the row
    // stays legible only if that color contrasts with the surface behind it.
    val titleColor: Color = if (disabled) {
        LifeChurchTheme.colors.buttons.disabled.background
    } else {
        LifeChurchTheme.colors.text.primary
    }

    val subTitleColor: Color = if (disabled) {
        LifeChurchTheme.colors.buttons.disabled.background
    } else {
        LifeChurchTheme.colors.text.secondary
    }

    val iconColor: Color = if (disabled) {
        LifeChurchTheme.colors.buttons.disabled.background
    } else {
        LifeChurchTheme.colors.icons.secondary
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {

        // Weight 1f gives the text column all width the icon does not use, so long titles wrap
        // while the icon stays at the right edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = title,
                color = titleColor,
                style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Medium),
            )

            // A null, empty or whitespace-only subtitle such as " " is skipped, and the row is
            // then only as tall as the title.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = subTitleColor,
                    style = LifeChurchTheme.typography.footnote,
                )
            }
        }

        if (icon != null) {
            // A null content description marks the icon as decorative, so screen readers announce
            // only the text.
            Icon(
                painterResource(icon),
                modifier = Modifier.size(16.dp),
                contentDescription = null,
                tint = iconColor,
            )
        }
    }
}
