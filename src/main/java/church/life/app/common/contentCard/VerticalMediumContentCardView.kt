/*
 * Draws a centered vertical card: a full-width rounded surface holding a column with an optional
 * remote icon, an optional local image, a bold title, an optional description and an optional
 * small primary button. Each optional piece is emitted only when its parameter is non-null, and
 * the button needs both a label and a click handler. The card reads all its colors and text styles
 * from LifeChurchTheme, so callers must render it inside that theme.
 */
package church.life.app.common.contentCard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.composable.IconFromUrlSet
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

/**
 * Vertical Medium Content Card
 * - Title + optional description + optional CTA
 */
@Composable
fun VerticalMediumContentCardView(
    modifier: Modifier = Modifier,
    iconUrl: UrlSet?,
    titleText: String,
    descriptionText: String? = null,
    imageResId: Int? = null,
    imageSize: Dp = 40.dp,
    imagePadding: Dp = 0.dp,
    buttonText: String? = null,
    cornerRadius: Dp = 12.dp,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card always
    // spans the available width. The shape rounds the surface's corners by cornerRadius.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = LifeChurchTheme.colors.canvas.primary,
        contentColor = LifeChurchTheme.colors.text.primary,
        shape = RoundedCornerShape(cornerRadius)
    ) {
        // spacedBy adds 8dp only between children that are actually emitted, so omitted optional
        // parts leave no empty gaps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The icon's box is fixed at 40 with padding 4; imageSize and imagePadding apply only
            // to the drawable below. If both an icon and a drawable are given, both show, with the
            // icon first.
            iconUrl?.let {
                IconFromUrlSet(
                    urlset = it,
                    imageBoxSize = 40,
                    imageBoxPadding = 4
                )
            }

            // Padding is applied after size, so it insets the picture inside the imageSize box:
            // with 40dp and 4dp padding, 32dp is left for the picture itself.
            imageResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .size(imageSize)
                        .padding(imagePadding)
                )
            }

            Text(
                text = titleText,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.title3.copy(fontWeight = FontWeight.Bold)
            )

            // description → Footnote
            if (descriptionText != null) {
                Text(
                    text = descriptionText,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = LifeChurchTheme.typography.footnote
                )
            }

            // CTA only when there is both a click action and button text
            if (onClick != null && buttonText != null) {
                // onClick is wired only to this button; the surface itself is not clickable.
                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Small
                    ),
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * The preview omits the icon and image, so it shows only the title, description and button, and
 * the button does nothing.
 */
@Composable
@Preview(showBackground = true, apiLevel = 33)
fun VerticalMediumContentCardViewPreview() {
    LifeChurchTheme {
        VerticalMediumContentCardView(
            iconUrl = null,
            titleText = "Start Your Day with Prayer",
            descriptionText = "Join this calm, guided prayer to begin your day in faith.",
            buttonText = "Want to learn more?",
            onClick = { }
        )
    }
}
