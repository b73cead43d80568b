/*
 * Provides two small message components for the profile screen. ToolTipView tints a rounded box
 * with a faint version of its style's colour and prints the title in the full colour.
 * AuthStateUnauthorizedView centres a round remote image above a string resource. The object
 * ToolTipView only holds the Style enum; callers invoke the function of the same name.
 */
package church.life.app.profile.profile

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import coil3.compose.rememberAsyncImagePainter

/**
 * A titled notice box; its style sets the colours.
 */
object ToolTipView {
    enum class Style {
        DANGER;

        /**
         * The getter is composable because it reads the theme's colours from the composition. A
         * new style needs its own branch, since the when must cover every constant.
         */
        val color: Color
            @Composable get() = when (this) {
                DANGER -> LifeChurchTheme.colors.utility.errorRed
            }
    }
}

@Composable
fun ToolTipView(
    modifier: Modifier = Modifier,
    style: ToolTipView.Style,
    title: String,
    body: String,
) {
    // Clip comes before background, so the tint follows the 12dp rounded corners. Padding comes
    // last, so it falls inside the tinted area. The tint is the style colour at 10% alpha.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(style.color.copy(alpha = 0.1f))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = title, color = style.color, style = LifeChurchTheme.typography.headline)
        Text(text = body, color = LifeChurchTheme.colors.text.primary, style = LifeChurchTheme.typography.subhead)
    }
}

/**
 * Shown in place of the profile while the profile can't be loaded: an image and the message.
 */
@Composable
fun AuthStateUnauthorizedView(
    modifier: Modifier = Modifier,
    iconUrl: String,
    @StringRes body: Int,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Coil loads iconUrl asynchronously, and the image is cropped to fill a 100dp circle.
        Image(
            painter = rememberAsyncImagePainter(iconUrl),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(body),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}
