/*
 * Renders a UrlSet's image in a square box by one of two paths. If the UrlSet yields an image
 * vector, a themed Icon is drawn. Otherwise a Coil AsyncImage is fed either a drawable resource id
 * or a theme-dependent URL. Both paths can add the shared RedDot in the top-end corner. Only the
 * second path applies a color filter and an optional circular gradient overlay.
 */
package church.life.app.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import church.life.app.R
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.extensions.getImageVector
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.svg.SvgDecoder

/**
 * Shows the image of a [UrlSet]: its vector icon when it has one, otherwise the
 * drawable resource named by its image name, or else the image at its URL for the
 * current theme. `drawRedDot` draws a red dot in the corner; `tintColors` lays a
 * gradient over the image.
 */
@Composable
fun IconFromUrlSet(
    urlset: UrlSet?,
    imageBoxSize: Int,
    imageBoxPadding: Int,
    drawRedDot: Boolean = false,
    tintColors: List<Color>? = null,
    shouldUseDisabledColor: Boolean = false,
) {
    val context = LocalContext.current
    // A vector takes precedence over everything else, and this branch returns early, so no
    // resource lookup or image loader is created for it.
    val vector = urlset?.getImageVector()

    if (vector != null) {
        val tint =
            if (shouldUseDisabledColor) {
                LifeChurchTheme.colors.buttons.disabled.background
            } else {
                LifeChurchTheme.colors.icons.primary
            }
        Box(modifier = Modifier.padding(imageBoxPadding.dp)) {
            // The icon shrinks by the padding on both sides so the padded box stays imageBoxSize:
            // with size 32 and padding 8, the icon is 16dp and the whole box 32dp.
            Icon(
                imageVector = vector,
                contentDescription = null,
                modifier = Modifier.size((imageBoxSize - imageBoxPadding * 2).dp),
                tint = tint,
            )
            if (drawRedDot) {
                RedDot(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
        // Returning here keeps the image-loading path below from also composing.
        return
    }

    val assetResName = urlset?.imageName
    val resId =
        assetResName?.let { name ->
            remember(name) {
                // getIdentifier returns 0 when no drawable has that name, and the takeIf turns 0
                // into null so the URL is used instead. The lookup is remembered per name, so
                // recomposition does not repeat it.
                context.resources.getIdentifier(name, "drawable", context.packageName)
            }.takeIf { it != 0 }
        }
    val imageLoader =
        remember {
            // The loader is built once and kept across recompositions; the SVG decoder lets data
            // that points to SVG content decode.
            ImageLoader.Builder(context)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()
        }

    Box(modifier = Modifier.size(imageBoxSize.dp), contentAlignment = Alignment.Center) {
        // Without a matching drawable resource, the URL for the current theme is loaded.
        val requestBuilder =
            ImageRequest.Builder(LocalContext.current)
                .data(resId ?: urlset?.valueForColor(LifeChurchTheme.colors.isLight))
        // The same placeholder, tinted with the theme's placeholder color, is shown while loading,
        // when the data is null (no resource and no URL), and when loading fails.
        val placeholder =
            ContextCompat.getDrawable(context, R.drawable.image_round_placeholder)?.apply {
                setTint(LifeChurchTheme.colors.placeholder.toArgb())
            }
        val request =
            requestBuilder
                .placeholder(placeholder)
                .fallback(placeholder)
                .error(placeholder)
                .build()

        AsyncImage(
            model = request,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.matchParentSize(),
            colorFilter =
                when {
                    // The disabled color overrides the UrlSet's own tint color; with neither, the
                    // filter is null and the image keeps its colors.
                    shouldUseDisabledColor ->
                        ColorFilter.tint(LifeChurchTheme.colors.buttons.disabled.background)

                    else ->
                        urlset?.tintColor?.let { ColorFilter.tint(it.getComposeColorFromHexColor()) }
                },
        )

        if (drawRedDot) {
            RedDot(modifier = Modifier.align(Alignment.TopEnd))
        }
        // The gradient is composed last, so it is drawn over both the image and the red dot,
        // clipped to a circle.
        if (!tintColors.isNullOrEmpty()) {
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .background(
                            Brush.Companion.verticalGradient(colors = tintColors),
                            shape = CircleShape,
                        ),
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun IconFromUrlSetPreview() {
    LifeChurchTheme {
        IconFromUrlSet(
            urlset = UrlSet.fromImageName("bubble.right"),
            imageBoxSize = 32,
            imageBoxPadding = 8,
            drawRedDot = false,
            shouldUseDisabledColor = false,
        )
    }
}

@Preview(showSystemUi = true)
@Composable
fun IconFromUrlSetPreviewRedDot() {
    LifeChurchTheme {
        IconFromUrlSet(
            urlset = UrlSet.fromImageName("bubble.right"),
            imageBoxSize = 32,
            imageBoxPadding = 8,
            drawRedDot = true,
            shouldUseDisabledColor = false,
        )
    }
}

@Composable
private fun RedDot(modifier: Modifier) {
    // Draws an 8dp circle in the canvas color, then 1dp of padding, then the red fill. The result
    // is a 6dp red dot with a 1dp ring separating it from the image beneath.
    Box(
        modifier =
            modifier
                .size(8.dp)
                .background(
                    LifeChurchTheme.colors.canvas.primary,
                    shape = CircleShape,
                )
                .padding(1.dp)
                .background(
                    LifeChurchTheme.colors.utility.errorRed,
                    shape = CircleShape,
                ),
    )
}
