/*
 * Back control for the giving screens: a small round ghost-colored surface holding the back arrow,
 * inside an icon button whose click ends the hosting activity.
 */
package church.life.app.giving.common

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.theme.LifeChurchTheme

/**
 * Icon button that finishes the hosting activity. When the local context is not a
 * FragmentActivity, pressing it does nothing.
 */
@Composable
fun BackButton() {
    // The safe cast returns null instead of throwing for any other context.
    val activity = LocalContext.current as? FragmentActivity
    // Remembered click handler, recreated when the activity changes
    val onClick: () -> Unit = remember(activity) { { activity?.finish() } }
    IconButton(onClick = onClick) {
        // Draws a 32 dp circle in the ghost background, with the arrow centered on it, inside the
        // icon button.
        Surface(
            modifier = Modifier.size(size = 32.dp),
            shape = CircleShape,
            color = LifeChurchTheme.colors.buttons.ghost.background2,
        ) {
            // A null content description, so accessibility services treat it as decorative.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = LifeChurchTheme.colors.icons.primary,
            )
        }
    }
}
