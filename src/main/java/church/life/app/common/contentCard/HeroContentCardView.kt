/*
 * Renders a promotional hero card: a background image, a headline, a title and a large primary
 * button, all on a rounded surface in the theme's primary canvas color. HeroContentCardView picks
 * one of two private layouts. Phones get a square image with the text stacked over it, and wider
 * screens get a fixed-width image on the left with the text beside it. Both layouts draw gradients
 * over the image inside drawWithContent so its edges fade into the card color, using the shared
 * drawOvalGradient helper. The same onClick is wired to the whole card and to the button.
 */
package church.life.app.common.contentCard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.nonScaledSp
import church.life.app.theme.LifeChurchTheme

/**
 * Public entry point. layout decides whether the window size is consulted or a form is forced, and
 * onClick fires both for a tap anywhere on the card and for the button.
 */
@Composable
fun HeroContentCardView(
    modifier: Modifier = Modifier,
    @DrawableRes backgroundImage: Int,
    headlineText: String,
    titleText: String,
    buttonText: String,
    cornerRadius: Dp = 12.dp,
    layout: CardViewLayout = CardViewLayout.Default,
    onClick: () -> Unit
) {
    // Default asks rememberWindowInfo and Phone forces the stacked form. Any other CardViewLayout
    // value falls to the tablet branch, so only Default reacts to the window size.
    val isPhone = when (layout) {
        CardViewLayout.Default -> rememberWindowInfo().isPhone
        CardViewLayout.Phone -> true
        else -> false
    }

    if (isPhone) {
        HeroContentCardViewPhoneLayout(
            modifier = modifier,
            backgroundImage = backgroundImage,
            headlineText = headlineText,
            titleText = titleText,
            buttonText = buttonText,
            cornerRadius = cornerRadius,
            onClick = onClick,
        )
    } else {
        HeroContentCardViewTabletLayout(
            modifier = modifier,
            backgroundImage = backgroundImage,
            headlineText = headlineText,
            titleText = titleText,
            buttonText = buttonText,
            cornerRadius = cornerRadius,
            onClick = onClick,
        )
    }
}

/**
 * Stacks the text over a full-width square image. Both sit bottom-aligned in the same Box, so the
 * card takes the height of whichever is taller, the image or the text column.
 */
@Composable
private fun HeroContentCardViewPhoneLayout(
    modifier: Modifier,
    backgroundImage: Int,
    headlineText: String,
    titleText: String,
    buttonText: String,
    cornerRadius: Dp,
    onClick: () -> Unit
) {
    // Read once so the Surface fill and the image fade share one color, letting the image edge
    // blend into the card.
    val backgroundColor = LifeChurchTheme.colors.canvas.primary
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor,
        shape = RoundedCornerShape(cornerRadius)
    ) {
        // The clickable sits on the outer Box, so taps on the image, the text and the gaps all run
        // onClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Crop plus aspectRatio(1f) makes the image a square as wide as the card, e.g. 360
                // dp wide gives 360 dp tall, cropping any image that is not square.
                Image(
                    painter = painterResource(backgroundImage),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .drawWithContent {
                            // drawContent comes first so the gradient paints over the image rather
                            // than under it.
                            drawContent()
                            // At density 2 this is 48 px, so on a 720 px square image the gradient
                            // radius becomes 720 / 2 - 48 = 312 px. The fade then reaches full
                            // card color 48 px short of the top and bottom edges. The 1.4
                            // horizontal stretch puts that ring at about 437 px, beyond the 360 px
                            // half-width, so the sides only partly fade.
                            val fadeWidthPx = 24.dp.toPx()

                            // The fade starts clear at the center and passes through black at 30%
                            // alpha, since Color.Transparent has zero RGB and copy changes only
                            // alpha. It ends at the card color, which the clamped gradient also
                            // paints everywhere beyond the radius.
                            drawOvalGradient(
                                radius = fadeWidthPx,
                                colors = listOf(
                                    Color.Transparent,
                                    Color.Transparent.copy(alpha = 0.3f),
                                    backgroundColor
                                )
                            )
                        }
                )
            }

            // Overlay content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = headlineText,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // The title is sized at 30 sp with a 35 sp line height through nonScaledSp,
                // overriding the theme's title1 size; the tablet layout keeps title1 unchanged.
                Text(
                    text = titleText,
                    style = LifeChurchTheme.typography.title1.copy(
                        fontSize = 30.sp.nonScaledSp,
                        lineHeight = 35.sp.nonScaledSp
                    ),
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Center
                )
                // The 182 dp gap pushes the button well below the title, leaving the middle of the
                // image visible between them.
                Spacer(Modifier.height(182.dp))

                // The button gets the same onClick as the card, so the button and the card surface
                // trigger one action.
                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Large,
                    ),
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Places a 255 dp wide image at the left with the text column beside it. Text and button are
 * start-aligned, and the button follows the title after only 16 dp.
 */
@Composable
private fun HeroContentCardViewTabletLayout(
    modifier: Modifier,
    backgroundImage: Int,
    headlineText: String,
    titleText: String,
    buttonText: String,
    cornerRadius: Dp,
    onClick: () -> Unit
) {
    val backgroundColor = LifeChurchTheme.colors.canvas.primary
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor,
        shape = RoundedCornerShape(cornerRadius)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.CenterStart
        ) {
            // Fixed width. The Column's 263 dp start padding equals this 255 dp plus an 8 dp gap,
            // so changing one means changing the other.
            Box(
                modifier = Modifier.width(255.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // No contentScale is given, so the default ContentScale.Fit applies and, unlike
                // the phone layout, the image is not cropped.
                Image(
                    painter = painterResource(backgroundImage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .drawWithContent {
                            drawContent()
                            // This inset is smaller than the phone's 24 dp, so the oval fade
                            // reaches the card color closer to the image's top and bottom edges.
                            val fadeWidthPx = 8.dp.toPx()
                            drawOvalGradient(
                                radius = fadeWidthPx,
                                colors = listOf(
                                    Color.Transparent,
                                    Color.Transparent.copy(alpha = 0.3f),
                                    backgroundColor
                                )
                            )

                            // If the image draws 255 dp wide, this strip starts at 195 dp and
                            // fades from clear to the card color across the last 60 dp, blending
                            // the image into the text side.
                            val rightFadeWidthPx = 60.dp.toPx()
                            val rightFadeStart = size.width - rightFadeWidthPx
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Transparent, backgroundColor),
                                    startX = rightFadeStart,
                                    endX = size.width
                                ),
                                topLeft = Offset(rightFadeStart, 0f),
                                size = Size(rightFadeWidthPx, size.height)
                            )

                            // This strip starts at 80% card color on the left edge and clears by
                            // 60 dp, muting the image beside the card's rounded corner.
                            val leftFadeWidthPx = 60.dp.toPx()
                            val leftFadeEnd = leftFadeWidthPx
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        backgroundColor.copy(alpha = 0.8f),
                                        Color.Transparent
                                    ),
                                    startX = 0f,
                                    endX = leftFadeEnd
                                ),
                                topLeft = Offset(0f, 0f),
                                size = Size(leftFadeEnd, size.height)
                            )
                        }
                )
            }

            // Overlay content
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 263.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = headlineText,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = titleText,
                    style = LifeChurchTheme.typography.title1,
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(16.dp))

                LCButton(
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Large,
                    ),
                    onClick = onClick
                )
            }
        }
    }
}

// Draws a radial gradient stretched horizontally into an oval, inset by [radius] from the shorter edge.
private fun DrawScope.drawOvalGradient(radius: Float, colors: List<Color>) {
    // Stretches x by 1.4 and leaves y unchanged, turning the circular gradient into a wide oval; a
    // 312 px radius spans about 437 px horizontally.
    val scale = Offset(1.4f, 1f)

    val drawContext = drawContext
    val canvas = drawContext.canvas
    val originalSize = drawContext.size
    // Taken from the unscaled size, so the inset is exact vertically. For example, a 255 x 150 px
    // area with radius 16 gives 150 / 2 - 16 = 59 px. The result stays positive only while radius
    // is under half the shorter side.
    val less = minOf(originalSize.width, originalSize.height) / 2f - radius

    // Saving before the scale lets restore undo it, so later drawing in the same scope, like the
    // tablet's side fades, is not stretched.
    canvas.save()
    try {
        // Scaling about the center keeps the oval centered. drawRect fills the whole draw area,
        // and the radial gradient's default center is the middle of that area.
        drawContext.transform.scale(scale.x, scale.y, this.center)
        drawRect(
            brush = Brush.radialGradient(
                colors = colors,
                radius = less
            )
        )
    } finally {
        // Placed in finally so the canvas state is restored even if drawing throws.
        canvas.restore()
        // Resets size to the value read before drawing, so code that reads size afterward, such as
        // the tablet's fade strips, sees the original dimensions.
        drawContext.size = originalSize
    }
}

/**
 * The preview uses the Default layout, so which form appears depends on the window info the
 * preview reports.
 */
@Preview(showBackground = true)
@Composable
private fun HeroContentCardViewPreview() {
    // The card reads theme colors and typography, so the preview is wrapped in LifeChurchTheme.
    LifeChurchTheme {
        HeroContentCardView(
            modifier = Modifier.padding(16.dp),
            backgroundImage = R.drawable.image_church_hero,
            headlineText = "I’m new",
            titleText = "A free event just for guests",
            buttonText = "Learn more",
            onClick = {}
        )
    }
}
