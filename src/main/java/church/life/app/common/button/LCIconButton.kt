/*
 * Draws a tappable circular icon, either one of three built-in glyphs or a caller-supplied
 * drawable or vector. LCIconButton wraps a Material IconButton and sets its accessibility
 * description. IconView then resolves the Icon to a drawable id or a vector and paints it in a
 * 32dp tinted circle. The Icon subtypes are nested in the LCIconButton object, so they are
 * referenced as LCIconButton.Icon, which is imported here as Icon.
 */
package church.life.app.common.button

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector
import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCIconButton.Icon
import church.life.app.theme.LifeChurchTheme

object LCIconButton {
    sealed class Icon {
        data object Down : Icon()

        data object Back : Icon()

        data object Close : Icon()

        /**
         * Both fields may be set or left null; IconView prefers imageResId, and with neither set
         * nothing is drawn.
         */
        data class Custom(
            val imageVector: ImageVector? = null,
            @DrawableRes val imageResId: Int? = null,
        ) : Icon()
    }
}

/**
 * Renders an icon button showing [icon] inside a circular background.
 * Supports drawable resources and image vectors.
 */
@SuppressLint("ModifierParameter")
@Composable
fun LCIconButton(
    modifier: Modifier = Modifier,
    icon: Icon,
    onClick: () -> Unit,
    padding: Dp = 4.dp,
    iconColor: Color = LifeChurchTheme.colors.buttons.ghost.text,
    backgroundColor: Color = LifeChurchTheme.colors.buttons.ghost.background2,
    contentDescription: String? = null
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.semantics {
            // The description is added only when one is given; the inner Image passes null, so
            // this is the only label the button exposes.
            if (contentDescription != null) {
                this.contentDescription = contentDescription
            }
        }
    ) {
        IconView(
            icon = icon,
            padding = padding,
            iconColor = iconColor,
            backgroundColor = backgroundColor
        )
    }
}

@Composable
private fun IconView(
    icon: Icon,
    padding: Dp = 4.dp,
    iconColor: Color = LifeChurchTheme.colors.buttons.ghost.text,
    backgroundColor: Color = LifeChurchTheme.colors.buttons.ghost.background2
) {
    // The when is exhaustive over the sealed subtypes, so adding an Icon subclass forces a new
    // branch here.
    val resId = when (icon) {
        is Icon.Custom -> icon.imageResId
        Icon.Back -> R.drawable.ic_left_chevron_carrot
        Icon.Close -> R.drawable.ic_close
        Icon.Down -> R.drawable.ic_down_chevron_carrot
    }

    val imageVector = (icon as? Icon.Custom)?.imageVector

    // No else branch: a Custom icon with neither a drawable id nor a vector leaves the button with
    // no visible content.
    when {
        // Clip runs before background so the fill is circular, and padding comes last to inset the
        // tinted glyph; with the default 4dp padding, the glyph occupies 24dp of the 32dp circle.
        resId != null -> Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(shape = CircleShape)
                .background(color = backgroundColor)
                .padding(padding),
            colorFilter = ColorFilter.tint(color = iconColor)
        )
        imageVector != null -> Image(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(shape = CircleShape)
                .background(color = backgroundColor)
                .padding(padding),
            colorFilter = ColorFilter.tint(color = iconColor)
        )
    }
}

@Preview
@Composable
private fun LCIconButtonPreview() {
    // Shows the three built-in icons in one row with a shared no-op click handler.
    LifeChurchTheme {
        val noOpClickLambda = {}

        Row(modifier = Modifier.fillMaxWidth()) {
            LCIconButton(icon = Icon.Close, onClick = noOpClickLambda)

            LCIconButton(icon = Icon.Back, onClick = noOpClickLambda)

            LCIconButton(icon = Icon.Down, onClick = noOpClickLambda)
        }
    }
}
