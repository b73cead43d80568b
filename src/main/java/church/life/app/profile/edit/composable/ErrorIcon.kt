/*
 * Draws a fixed 18dp warning icon tinted with the theme's error red. It has no content
 * description, so screen readers skip it, and the field's own text must say what is wrong.
 */
package church.life.app.profile.edit.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * The red warning mark beside a required field that is empty.
 */
@Composable
fun ErrorIcon() {
    Icon(
        imageVector = Icons.Default.Warning,
        contentDescription = null,
        modifier = Modifier
            .size(18.dp),
        tint = LifeChurchTheme.colors.utility.errorRed,
    )
}
