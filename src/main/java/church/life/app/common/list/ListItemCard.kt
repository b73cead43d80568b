/*
 * Renders one selectable row: a bold title, an optional secondary description and, when selected,
 * a check icon at the end. The caller owns the selection, passing isSelected in and updating it
 * from onClick.
 */
package church.life.app.common.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * A tappable card with a title and an optional description. A selected card is outlined and
 * shows a check mark.
 */
@Composable
fun ListItemCard(
    modifier: Modifier = Modifier,
    title: String,
    description: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The onClick overload of Surface makes the whole card a single tap target. Unselected cards
    // get no border at all, not a transparent one.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LifeChurchTheme.colors.canvas.primary,
        border = if (isSelected) BorderStroke(2.dp, LifeChurchTheme.colors.text.primary) else null,
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text whatever width the icon leaves, so long titles wrap
            // instead of pushing the check off the card.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = title,
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
                )
                // A null description adds no child, and spacedBy only spaces between children, so
                // no 4dp gap is left under the title.
                description?.let {
                    Text(text = it, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.subhead)
                }
            }
            // The icon is added only when selected, so the text column is wider on unselected
            // cards.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = LifeChurchTheme.colors.icons.primary,
                )
            }
        }
    }
}
