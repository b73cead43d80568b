/*
 * Builds two stateless Compose pieces for modal screens: a full-width, pill-shaped bottom action
 * button and a header with a circular close icon, a centered title and optional trailing actions.
 * Both read their colors and text styles from LifeChurchTheme, and each preview wraps them in that
 * theme. Clicks go straight to the lambdas the caller passes in.
 */
package church.life.app.giving.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * Draws the primary action strip at the foot of a modal, with the click handed to onClick
 * unchanged.
 */
@Composable
fun ModalBottomButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The Box fills its 16dp padding with the canvas color, so the area around the button is
    // opaque. It is tagged with the button text, so two buttons with the same label share one test
    // tag.
    Box(
        modifier = modifier
            .background(LifeChurchTheme.colors.canvas.primary)
            .fillMaxWidth()
            .padding(16.dp)
            .testTag(text)
    ) {
        // A 48dp-high, full-width button with CircleShape gets fully rounded ends. The zero
        // elevation keeps it flat against the canvas strip.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .align(Alignment.Center),
            enabled = enabled,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = LifeChurchTheme.colors.buttons.primary.background,
                disabledContainerColor = LifeChurchTheme.colors.buttons.disabled.background
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        ) {
            // The text color is set here rather than through the button colors, so a disabled
            // button changes only its container color.
            Text(
                text = text,
                color = LifeChurchTheme.colors.buttons.primary.text,
                style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

@Preview
@Composable
fun ModalBottomButtonPreview() {
    LifeChurchTheme {
        ModalBottomButton(
            text = "Done",
            onClick = {},
        )
    }
}

/**
 * The close button sits at the start, the title is centered, and the optional actions sit at the
 * end.
 */
@Composable
fun ModalHeader(
    title: String,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    actionIcon: ImageVector = Icons.Filled.Close,
    contentPadding: PaddingValues = PaddingValues(start = 12.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
    actions: (@Composable RowScope.() -> Unit)? = null
) {
    Box(
        modifier
            .padding(contentPadding)
            .fillMaxWidth()
    ) {
        // The "Close Button" tag and onCloseClick stay the same even when actionIcon replaces the
        // default close icon.
        IconButton(
            modifier = Modifier
                .testTag("Close Button"),
            onClick = onCloseClick,
        ) {
            // The 32dp circle gives the icon a ghost-colored background inside the IconButton's
            // touch area.
            Surface(
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                color = LifeChurchTheme.colors.buttons.ghost.background2
            ) {
                Icon(
                    imageVector = actionIcon,
                    contentDescription = null,
                    tint = LifeChurchTheme.colors.icons.primary
                )
            }
        }
        // The title is centered on the full header width, not on the space left beside the close
        // button.
        Text(
            title,
            modifier = Modifier.align(Alignment.Center),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.headline.copy(fontWeight = FontWeight.Bold)
        )
        // The Row is composed only when the caller supplies actions.
        if (actions != null) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) { actions() }
        }
    }
}

@Preview
@Composable
fun ModalHeaderPreview() {
    LifeChurchTheme {
        ModalHeader(
            title = "Title",
            onCloseClick = {},
        )
    }
}
