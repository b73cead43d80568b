/*
 * Renders a tappable content card with a remote banner image above a bold title, an optional
 * description and an optional call-to-action line, plus a skeleton version of the same card for
 * loading and failure states. The live card measures its own width, stores it in state, and
 * rebuilds the image URL from that width so the image request matches the card. The skeleton
 * mirrors the live card's default 1.785 image ratio and 16 dp text padding, and swaps its
 * shimmering bars for a fading error icon when its failure flag is set.
 */
package church.life.app.common.contentCard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import church.life.app.R
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder

/**
 * The only internal state is the measured card size; content and the click callback all come from
 * the caller. Null imageAspectRatio and textsPadding fall back to 1.785 and 16 dp on all sides, so
 * callers pass null to keep the defaults.
 */
@Composable
fun BannerContentCardView(
    modifier: Modifier = Modifier,
    imageUrl: UrlSet?,
    titleText: String,
    descriptionText: String?,
    buttonText: String? = null,
    cornerRadius: Dp = 12.dp,
    imageAspectRatio: Float? = null,
    textsPadding: PaddingValues? = null,
    onClick: () -> Unit
) {
    // State variable to hold the size of the card view based on layout
    var cardViewSize by remember { mutableStateOf(IntSize.Zero) }

    // onSizeChanged reports the pixel size after layout, so the first composition still sees width
    // 0 and builds a URL with "0". The state write then triggers a recomposition with the real
    // width and a new image request.
    Surface(
        shape = RoundedCornerShape(cornerRadius),
        color = LifeChurchTheme.colors.canvas.primary,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { cardViewSize = it },
    ) {
        // Because clickable sits on this column inside the Surface, taps anywhere on the image or
        // texts call onClick. The image below uses imageAspectRatio or 1.785, so a card 357 px
        // wide gets an image 200 px tall, cropped to fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            // Image url sized to the card width
            val imageUrlString = imageUrl?.universal
                ?.replace("{w}", cardViewSize.width.toString())
                ?.replace("{h}", "")
            // For the URL above, a universal template containing "{w}" on a card 1080 px wide asks
            // for 1080, and any "{h}" token is removed. A null imageUrl or null universal leaves
            // the request data null.
            val context = LocalContext.current

            // Image
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrlString)
                        .apply {
                            // One drawable, tinted with the theme placeholder color converted to
                            // an ARGB int as Drawable.setTint requires, serves as both the
                            // placeholder and the error image. A failed load therefore looks the
                            // same as one still in progress.
                            val placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.image_placeholder)
                            placeholderDrawable?.setTint(LifeChurchTheme.colors.placeholder.toArgb())
                            placeholder(placeholderDrawable)
                            error(placeholderDrawable)
                        }
                        .build()
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(imageAspectRatio ?: 1.785f)
            )

            // Texts
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(textsPadding ?: PaddingValues(all = 16.dp))
            ) {
                // The weight hands this block any height the texts column has beyond what its
                // children need, which keeps the call-to-action text below it at the bottom when
                // the card is given extra height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f)
                ) {
                    // Title text
                    Text(
                        text = titleText,
                        style = LifeChurchTheme.typography.body.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = LifeChurchTheme.colors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth(),
                    )

                    // The spacer and description appear only when descriptionText is non-null.
                    // minLines reserves at least four lines of height, so even a one-line
                    // description takes four lines of space.
                    descriptionText?.let {
                        Spacer(modifier = Modifier.height(4.dp))

                        // Description text
                        Text(
                            text = it,
                            style = LifeChurchTheme.typography.footnote,
                            color = LifeChurchTheme.colors.text.secondary,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .fillMaxWidth(),
                            minLines = 4,
                        )
                    }
                }

                // Call to Action text if needed
                buttonText.takeIf { it.isNullOrEmpty().not() }?.let {
                    // Shown only when buttonText is neither null nor empty, so both null and ""
                    // drop the line and its 12 dp top padding.
                    Text(
                        text = buttonText ?: "",
                        style = LifeChurchTheme.typography.body.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = LifeChurchTheme.colors.utility.actionBlue,
                        modifier = Modifier
                            .padding(top = 12.dp),
                    )
                }
            }
        }
    }
}

/**
 * The trailing lambda supplies onClick. The example URLs contain no "{w}" or "{h}", so the
 * replacements leave them unchanged.
 */
@Preview(showBackground = true)
@Composable
private fun BannerContentCardViewPreview() {
    LifeChurchTheme() {
        BannerContentCardView(
            imageUrl = UrlSet(
                universal = "http://example.com",
                mobile = "http://example.com",
                tablet = "http://example.com",
            ),
            titleText = "Trying to think of an Awesome Title here",
            descriptionText = "Description text here",
            buttonText = "Call to action here",
        ) {}
    }
}

/**
 * Skeleton with the live card's layout: a 1.785 image area, then a padded text area. When
 * failedToLoad is true the shimmer is turned off and an error icon fades in; there is no click
 * callback.
 */
@Composable
fun LoadingBannerContentCardView(
    modifier: Modifier = Modifier,
    failedToLoad: Boolean = false,
    cornerRadius: Dp = 12.dp,
) {
    // Theme colors are read once here and reused by every placeholder block below.
    val colors = LifeChurchTheme.colors

    Surface(
        shape = RoundedCornerShape(cornerRadius),
        color = LifeChurchTheme.colors.canvas.primary,
        modifier = modifier.fillMaxWidth(),
    ) {
        // remember keeps a single empty lambda across recompositions, so clickable receives the
        // same callback instance each time.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Swallow clicks while the placeholder is shown
                .clickable(onClick = remember { {} }),
        ) {
            // Same 1.785 ratio as the live card's default image, so swapping skeleton for card
            // keeps the image height unchanged.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.785f)
                    .shimmerEffect(
                        color = colors.icons.secondary,
                        condition = !failedToLoad,
                    ),
            ) {
                // The error icon fades in or out over 300 ms whenever failedToLoad changes,
                // centered by the column's alignment.
                AnimatedVisibility(
                    visible = failedToLoad,
                    enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 300)),
                ) {
                    Icon(
                        imageVector = Icons.Default.Error,
                        contentDescription = "Error",
                        tint = colors.buttons.ghost.text,
                        modifier = Modifier
                            .size(24.dp),
                    )
                }
            }

            // Total height here is 22 + 90 + 30 dp of bars plus 2 × 4 dp spacing plus 2 × 16 dp
            // padding, which is 182 dp.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                // Bar standing in for the title line; the shimmer on each bar follows the same
                // !failedToLoad condition as the image area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(22.dp)
                        .shimmerEffect(
                            color = colors.separator,
                            condition = !failedToLoad,
                        )
                )

                // Taller bar standing in for the description text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp)
                        .shimmerEffect(
                            color = colors.separator,
                            condition = !failedToLoad,
                        )
                )

                // Bar standing in for the call-to-action line.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .shimmerEffect(
                            color = colors.separator,
                            condition = !failedToLoad,
                        )
                )
            }
        }
    }
}

/**
 * Uses the default failedToLoad of false, so the preview shows the shimmering state without the
 * icon.
 */
@Preview(showBackground = true)
@Composable
private fun LoadingBannerContentCardViewPreview() {
    LifeChurchTheme() {
        LoadingBannerContentCardView()
    }
}
