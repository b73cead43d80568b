/*
 * Renders a tappable media card: a cropped banner image with a centered play badge, then a row
 * with a small icon, a bold title and an optional description. Both images load asynchronously
 * through Coil requests that show a theme-tinted placeholder drawable while loading and after an
 * error. A separate loading composable repeats the same geometry (1.71 banner ratio, 40dp icon,
 * two text lines) using shimmer blocks, so a list can swap it for the real card without the layout
 * jumping. When its failedToLoad flag is true, it fades in an error icon over the banner area
 * instead.
 */
package church.life.app.common.contentCard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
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
 * The whole card is one click target, because clickable sits on the Column that wraps both the
 * banner and the header. Null URL sets reach Coil as null request data, and the builder's error
 * drawable then covers that case as well.
 */
@Composable
fun MessageContentCardView(
    modifier: Modifier = Modifier,
    imageUrl: UrlSet?,
    iconUrl: UrlSet?,
    titleText: String,
    descriptionText: String?,
    cornerRadius: Dp = 12.dp,
    onClick: () -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        color = LifeChurchTheme.colors.canvas.primary
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            // The context is read once here and captured by both request builders below for their
            // drawable lookups.
            val context = LocalContext.current
            // Part 1: Banner Image
            Box(contentAlignment = Alignment.Center) {
                // The request is rebuilt on every recomposition from the universal URL of the set,
                // then handed to rememberAsyncImagePainter.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl?.universal)
                    .let { builder ->
                        // One tinted drawable serves as both placeholder and error image
                        val placeholder = ContextCompat.getDrawable(context, R.drawable.image_placeholder)
                            ?.apply { setTint(LifeChurchTheme.colors.placeholder.toArgb()) }
                        // ContextCompat.getDrawable may return null, and because of the safe call
                        // the builder then receives a null placeholder and error.
                        builder.placeholder(placeholder).error(placeholder)
                    }
                    .build()

                // Width fills the card and height is width divided by 1.71; for example, a 342dp
                // wide card gives a banner about 200dp tall. Crop scales the image to cover that
                // box fully, trimming any overflow. The image is marked decorative with a null
                // description.
                Image(
                    painter = rememberAsyncImagePainter(request),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.71f),
                    contentScale = ContentScale.Crop)

                // This 35dp black disc is drawn before the 42dp play icon, so it lies underneath.
                // Both are centered by the Box, which keeps the disc inside the icon's bounds as a
                // dark backing.
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(Color.Black)
                )
                Image(
                    painter = painterResource(R.drawable.ic_play_circle_fill),
                    contentDescription = "Play",
                    modifier = Modifier.size(42.dp)
                )
            }

            // Part 2: Header
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            ) {
                // This follows the same request pattern as the banner, but uses the round
                // placeholder drawable for the icon slot.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(iconUrl?.universal)
                    .let { builder ->
                        val placeholder = ContextCompat.getDrawable(context, R.drawable.image_round_placeholder)
                            ?.apply { setTint(LifeChurchTheme.colors.placeholder.toArgb()) }
                        builder.placeholder(placeholder).error(placeholder)
                    }
                    .build()

                // Padding is applied before size, so the 40dp icon is pushed 4dp down within the
                // row. Clip comes after size, which rounds the icon's own 4dp corners.
                Image(
                    painter = rememberAsyncImagePainter(request),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(40.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop)

                Spacer(modifier = Modifier.width(16.dp))

                // Weight takes whatever width is left after the 16dp row padding, the 40dp icon
                // and the 16dp spacer, so long titles wrap instead of pushing past the edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = titleText,
                        modifier = Modifier.fillMaxWidth(),
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
                    )

                    // With a null description no second Text is emitted at all, and the header is
                    // only as tall as the title or the icon.
                    descriptionText?.let {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.footnote
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder twin of MessageContentCardView that uses the same sizes, so swapping it for the
 * loaded card keeps the list stable. Each shimmer block gets condition = !failedToLoad, which
 * means it receives false once loading has failed.
 */
@Composable
fun LoadingMessageContentCardView(
    modifier: Modifier = Modifier,
    failedToLoad: Boolean = false,
    cornerRadius: Dp = 12.dp,
) {
    val colors = LifeChurchTheme.colors
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        color = colors.canvas.primary
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {})
        ) {
            // This block matches the banner's 1.71 aspect ratio. It centers its content in both
            // directions so the error icon sits in the middle of the banner area.
            Column(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.71f)
                .shimmerEffect(color = colors.icons.secondary, condition = !failedToLoad),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When failedToLoad flips in either direction, the error icon fades in or out over
                // 300ms instead of appearing abruptly.
                AnimatedVisibility(
                    visible = failedToLoad,
                    enter = fadeIn(
                        animationSpec = tween(durationMillis = 300)
                    ),
                    exit = fadeOut(
                        animationSpec = tween(durationMillis = 300)
                    )) {
                    Icon(
                        imageVector = Icons.Default.ErrorOutline,
                        contentDescription = "Error",
                        modifier = Modifier.size(24.dp),
                        tint = colors.buttons.ghost.text
                    )
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            ) {
                // Stands in for the 40dp header icon, with the same 4dp top offset and corner
                // clip.
                Box(modifier = Modifier
                    .padding(top = 4.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .shimmerEffect(color = colors.icons.secondary, condition = !failedToLoad))
                Spacer(modifier = Modifier.width(16.dp))
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 22dp and 18dp bars take the place of the title and description lines.
                    // They are separated by the 3dp spacing set on this Column.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(22.dp)
                        .shimmerEffect(color = colors.icons.secondary, condition = !failedToLoad))
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                        .shimmerEffect(color = colors.icons.secondary, condition = !failedToLoad))
                }
            }
        }
    }
}

/**
 * The preview renders the failed loading state, with the error icon showing, inside the theme.
 */
@Preview(showSystemUi = false, showBackground = false)
@Composable
private fun MessageContentCardViewPreview() {
    LifeChurchTheme {
        LoadingMessageContentCardView(failedToLoad = true, modifier = Modifier.padding(16.dp))
    }
}
