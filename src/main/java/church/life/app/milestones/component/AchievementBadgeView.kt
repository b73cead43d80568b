package church.life.app.milestones.component

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat.getDrawable

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.extensions.appendingParameters

/**
 * A circular badge of a person milestone achievement. When not unlocked, the image is faded.
 *
 * @param modifier Modifier to be applied to the Composable
 * @param isUnlocked Whether this achievement is unlocked
 * @param imageUrl URL of the image to be rendered
 * @param imageAlpha Alpha for the image
 * @param applyImageGrayscale Whether the image should be displayed in grayscale
 * @param progress 0f-1f if the achievement shows progress, null to hide progress bar
 * @param animateProgress If true, animate the progress when changed
 * @param animationDuration Duration for the progress animation
 * @param progressWidth Width of the progress bar
 * @param badgeBackground Background color when the achievement is not loaded, or has a transparent
 *                        image
 * @param progressForegroundColor Color of the progress bar
 * @param progressBackgroundColor Color of the progress bar background
 * @param placeholderColor Color of the placeholder image
 */
@Composable
@JvmName("AchievementBadgeView")
fun AchievementBadgeView(modifier: Modifier = Modifier,
                         isUnlocked: Boolean,
                         imageUrl: String,
                         imageAlpha: Float = if (isUnlocked) 1f else 0.5f,
                         applyImageGrayscale: Boolean,
                         progress: Float?,
                         animateProgress: Boolean,
                         animationDuration: Int = 500,
                         progressWidth: Dp,
                         badgeBackground: Color = Color.White,
                         progressForegroundColor: Color,
                         progressBackgroundColor: Color = LifeChurchTheme.colors.grayscale.gray10,
                         placeholderColor: Color = LifeChurchTheme.colors.placeholder) {
    // The max width from these constraints sets both the requested image width and the size of the
    // progress ring.
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val context = LocalContext.current
        // Pixel width of the badge sent as the "w" parameter so the server can size the image,
        // e.g. 100.dp at density 2.75 gives 275; toInt drops any fraction.
        val imageWidthPx = (LocalDensity.current.run {
            maxWidth.toPx()
        }).toInt()
        // Without a progress ring the image is only clipped to a square; with one it is clipped to
        // a circle that sits inside the ring.
        val cornerShape = if (progress == null) RectangleShape else CircleShape

        // Same tinted drawable for placeholder, error and fallback
        val placeholderDrawable = getDrawable(context, R.drawable.bg_black_circle)?.apply {
            // The same tinted circle is shown while loading, on error and when the URL is null.
            setTint(placeholderColor.toArgb())
        }

        // Achievement image in a circle
        Image(rememberAsyncImagePainter(ImageRequest.Builder(context)
                                                .data(imageUrl.appendingParameters(
                                                        "w", imageWidthPx.toString()))
                                                .placeholder(placeholderDrawable)
                                                .error(placeholderDrawable)
                                                .fallback(placeholderDrawable)
                                                .build()),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                                   .aspectRatio(1f, matchHeightConstraintsFirst = false)
                                   .padding(2.dp)
                                   .clip(cornerShape)
                                   .background(badgeBackground)
                                   .alpha(imageAlpha),
                colorFilter = if (applyImageGrayscale) {
                    // Saturation 0 removes all colour, so the image is drawn in grayscale.
                    ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0.0f) })
                } else null)

        // Progress circle (if the achievement has a progress)
        progress?.let {
            // Starts at 0 rather than at progress, so the first composition animates the ring up
            // from empty; starting at the target would show it already filled with no animation.
            var targetProgress by remember { mutableStateOf(0f) }
            val animatedFloat by animateFloatAsState(targetValue = targetProgress,
                    animationSpec = tween(durationMillis = animationDuration,
                            easing = FastOutSlowInEasing),
                    label = "progress animation")
            // Updating the target after composition triggers the tween from the current value:
            // first from 0 to progress, then from the old progress to each new one.
            LaunchedEffect(progress) {
                targetProgress = progress
            }

            CircularProgressIndicator(progress = {
                if (animateProgress) {
                    // The animated value is read inside the lambda, so each animation frame only
                    // redraws the indicator.
                    animatedFloat
                } else {
                    // Without animation the raw progress is shown at once; the animation state
                    // above still updates but is ignored.
                    progress
                }
            },
                    modifier = Modifier.size(maxWidth),
                    color = progressForegroundColor,
                    strokeWidth = progressWidth,
                    trackColor = progressBackgroundColor,
                    strokeCap = StrokeCap.Round,
                    gapSize = -SliderDefaults.TickSize)
        }
    }
}

@Preview
@Composable
private fun AchievementBadgeViewPreview() {
    LifeChurchTheme {
        // Previews the animated and the non-animated badge with the same progress and colours.
        Row(modifier = Modifier.size(250.dp, 300.dp)) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                Box(modifier = Modifier.size(100.dp)) {
                    AchievementBadgeView(modifier = Modifier,
                            isUnlocked = false,
                            imageUrl = "https://badges.example/badge/scripture/gold",
                            applyImageGrayscale = true,
                            progress = 0.4f,
                            animateProgress = true,
                            progressWidth = 4.dp,
                            progressForegroundColor = Color.Yellow)
                }
                Box(modifier = Modifier.size(100.dp)) {
                    AchievementBadgeView(modifier = Modifier,
                            isUnlocked = false,
                            imageUrl = "https://badges.example/badge/scripture/gold",
                            applyImageGrayscale = true,
                            progress = 0.4f,
                            progressWidth = 4.dp,
                            progressForegroundColor = Color.Yellow,
                            progressBackgroundColor = LifeChurchTheme.colors.placeholder,
                            animateProgress = false)
                }
            }
        }
    }
}
